/*
 * Checks that ConverterWrapper picks its conversion by target type. A JSONObject target gives an
 * org.json object, a plain class is filled from matching JSON keys, and toJson turns a map into
 * compact JSON text.
 */
package com.bratetia.library.converter;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConverterWrapperTest {

    /**
     * The fields have no accessors and are filled by name, so "phone" and "length" must match the
     * JSON keys exactly.
     */
    public static class Code {
        String phone;
        int length;
    }

    @Test
    public void orgJsonTypesGoToOrgJsonAndBeansToGson() throws Exception {
        ConverterWrapper converter = ConverterWrapper.getInstance();

        JSONObject object = converter.<JSONObject>toType(JSONObject.class).convert("{\"phone\":\"10086\"}");
        assertEquals("10086", object.getString("phone"));

        Code code = converter.toClazz(Code.class).convert("{\"phone\":\"10086\",\"length\":6}");
        assertEquals("10086", code.phone);
        assertEquals(6, code.length);

        // A single-entry map gives exactly one member with no spaces, so the whole string can be
        // compared.
        assertEquals("{\"phone\":\"10086\"}", converter.toJson().convert(Collections.singletonMap("phone", "10086")));
    }
}
