package com.dranerio.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.dranerio.home.ui.activity.LoginPhoneActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Starts the manifest's launcher activity as the app's host does, with the backend replacement
 * on zk.host, and saves what the screen shows to target/launch.png (the form alone: launch-form.png).
 * Run: mvn -q test -Dtest=LaunchScreenshot
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchScreenshot {
    @Test
    fun launch() {
        TestBackend.server
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(launch, 0)!!.activityInfo
        val cls = Class.forName(info.name).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(cls, launch.setClassName(app, info.name)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(LoginPhoneActivity::class.java, activity.javaClass)
        assertTrue(activity.findViewById<View>(R.id.etPhone).isShown && activity.findViewById<View>(R.id.btnLogin).isShown)

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        File("target").mkdirs()
        // the login form alone, then the screen as shown
        File("target/launch-form.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // a dialog on top (the protocol dialog until accepted) has its own window: dimmed behind, centred
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { d ->
            canvas.drawColor(0x99000000.toInt())
            canvas.translate((root.width - d.width) / 2f, (root.height - d.height) / 2f)
            d.draw(canvas)
        }
        File("target/launch.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
