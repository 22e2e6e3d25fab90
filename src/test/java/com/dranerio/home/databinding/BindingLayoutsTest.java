/*
 * Walks the layout folders of src/main/res, switches Robolectric's qualifiers to match each
 * folder, and inflates each file whose root is <layout> through DataBindingUtil under a themed
 * context. The same XML is parsed with a namespace-aware DOM parser. Each android:id found in it
 * is mapped by fieldName to a public field of the generated binding, read by reflection and
 * compared with the resource id the view really carries. The default qualifiers are put back at
 * the end, and the test fails if no binding layout was found.
 */
package com.dranerio.home.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Every binding layout of src/main/res (root element <layout>), in each of its folders, inflates
 * through DataBindingUtil into its binding, and each view with an id in that file is in the field
 * named after the id.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    /**
     * Namespace URI of the android: attributes; getAttributeNS needs it because the parser is
     * namespace-aware.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Test
    public void everyBindingLayoutInflatesWithItsViews() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String defaultQualifiers = RuntimeEnvironment.getQualifiers();
        int checked = 0;
        // The path is relative to the working directory, so the test has to run from the module
        // directory; otherwise listFiles returns null and the loop fails with a
        // NullPointerException.
        for (File dir : new File("src/main/res").listFiles()) {
            String folder = dir.getName();
            if (!folder.equals("layout") && !folder.startsWith("layout-")) continue;
            // A qualified folder adds its qualifiers to the defaults: substring(7) drops
            // "layout-", so layout-land gives "+land". The plain layout folder goes back to the
            // defaults saved above, undoing the previous folder's qualifiers.
            RuntimeEnvironment.setQualifiers(folder.equals("layout") ? defaultQualifiers : "+" + folder.substring(7));
            for (File file : dir.listFiles()) {
                Element top = parse(file);
                if (!top.getTagName().equals("layout")) continue;
                String name = file.getName().replace(".xml", "");
                String where = folder + "/" + name;
                // When the manifest sets no application theme (theme 0), a Material Components
                // theme is used, so the inflater always has a theme.
                int theme = app.getApplicationInfo().theme != 0 ? app.getApplicationInfo().theme
                        : com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar;
                Context context = new ContextThemeWrapper(app, theme);
                // Looks the layout up by file name; the resources then pick the variant for the
                // qualifiers set above.
                int layoutId = app.getResources().getIdentifier(name, "layout", app.getPackageName());
                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false);
                assertNotNull(where + " gives no binding", binding);
                // Runs the pending binding expressions now, so their errors surface in this test;
                // afterwards none may remain.
                binding.executePendingBindings();
                assertFalse(where, binding.hasPendingBindings());
                NodeList all = top.getElementsByTagName("*");
                for (int i = 0; i < all.getLength(); i++) {
                    Element el = (Element) all.item(i);
                    String id = el.getAttributeNS(ANDROID, "id");
                    // && binds tighter than ||: an element is skipped when it has no id, or when
                    // it is a <data> block directly under <layout>, which produces no view.
                    if (id.isEmpty() || el.getParentNode() == top && el.getTagName().equals("data")) continue;
                    // Keeps the name after the slash: "@+id/tv_name" gives "tv_name".
                    String idName = id.substring(id.indexOf('/') + 1);
                    // getField finds public fields only; a missing field throws
                    // NoSuchFieldException and fails the test.
                    Object value = binding.getClass().getField(fieldName(idName)).get(binding);
                    assertNotNull(where + ": " + idName, value);
                    // An id can also map to a nested binding, as for an included layout; then its
                    // root view is the one compared.
                    View view = value instanceof ViewDataBinding ? ((ViewDataBinding) value).getRoot() : (View) value;
                    // Ids written as @android:id/... are resolved in the framework's package, all
                    // others in the app's.
                    String pkg = id.startsWith("@android:") ? "android" : app.getPackageName();
                    assertEquals(where + ": " + idName, app.getResources().getIdentifier(idName, "id", pkg), view.getId());
                }
                checked++;
            }
        }
        RuntimeEnvironment.setQualifiers(defaultQualifiers);
        // Keeps a wrong working directory or a project with no binding layouts from passing
        // without checking anything.
        assertTrue("no binding layout in src/main/res", checked > 0);
    }

    private static Element parse(File file) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness getAttributeNS would return empty strings, and every element
        // would be skipped as having no id.
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(file);
        return doc.getDocumentElement();
    }

    /** The data-binding compiler's field name of an id: iv_boy gives ivBoy. */
    private static String fieldName(String id) {
        // Splits on every non-alphanumeric character and leaves the first part's case alone; empty
        // parts from doubled separators are skipped below, so "tv__name_2" gives "tvName2".
        String[] parts = id.split("[^a-zA-Z0-9]");
        StringBuilder name = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            if (!parts[i].isEmpty()) name.append(Character.toUpperCase(parts[i].charAt(0))).append(parts[i].substring(1));
        }
        return name.toString();
    }
}
