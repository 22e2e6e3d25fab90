package com.dranerio.common.constant

object ZKConstant {

    /**
     * The server this app talks to: JVM system property "zk.host", by default this machine.
     * Every other address derives from it.
     */
    object ZKHost {
        val HOST: String = System.getProperty("zk.host", "http://localhost:8765/")
            .let { if (it.endsWith("/")) it else "$it/" }

        /** Web pages of the app, joined as APP_HOST + "/page/..." */
        val APP_HOST: String = HOST.removeSuffix("/")

        /** Avatar upload (multipart), answers a HeaderResult */
        val UPLOAD_HEADER: String = HOST + "upload/header"
    }
}
