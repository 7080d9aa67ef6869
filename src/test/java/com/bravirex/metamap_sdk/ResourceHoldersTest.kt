/*
 * Runs one test per id holder class, with six holders in all, each paired with its generated R
 * class and the resource type name it should resolve to. The parameterized runner builds one
 * instance per row of the companion's list and names each run by the type, through {2}. The single
 * test reads every static int field of the holder by reflection. It checks that field against the
 * R field of the same name and against the resource entry and type that Android reports for the
 * number.
 */
package com.bravirex.metamap_sdk

import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Each id holder names its resources by fixed numbers; res/values/public.xml pins them. Every
 * number must be the R constant of the same name and resolve to that resource at run time.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
class ResourceHoldersTest(private val holder: Class<*>, private val r: Class<*>, private val type: String) {

    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{2}")
        fun holders(): List<Array<Any>> = listOf(
            arrayOf(MetamapSdkViewIds::class.java, R.id::class.java, "id"),
            arrayOf(StringResources::class.java, R.string::class.java, "string"),
            arrayOf(DimenIds::class.java, R.dimen::class.java, "dimen"),
            arrayOf(DrawableIds::class.java, R.drawable::class.java, "drawable"),
            arrayOf(FontIds::class.java, R.font::class.java, "font"),
            arrayOf(LivenessIds::class.java, R.raw::class.java, "raw"),
        )
    }

    @Test
    fun everyHolderIdIsTheResourceOfItsName() {
        val resources = RuntimeEnvironment.getApplication().resources
        // The type test skips static fields of other types, such as an object's INSTANCE
        // reference.
        val fields = holder.declaredFields.filter { Modifier.isStatic(it.modifiers) && it.type == Int::class.javaPrimitiveType }
        // Without this, a holder whose ids stopped being static ints would pass with zero checks.
        assert(fields.isNotEmpty())
        for (field in fields) {
            val id = field.getInt(null)
            // getField throws NoSuchFieldException when R has no entry of that name, which fails
            // the test.
            assertEquals(field.name, r.getField(field.name).getInt(null), id)
            assertEquals(field.name, resources.getResourceEntryName(id))
            // This catches a number whose entry name matches but which belongs to another resource
            // type.
            assertEquals(field.name, type, resources.getResourceTypeName(id))
        }
    }
}
