/*
 * Builds typefaces from a font family object by calling Typeface's declared
 * createFromFamiliesWithDefault method through reflection: one method looks it up by signature,
 * the other invokes the Method held in mCreateFromFamiliesWithDefault.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.TypefaceCompatApi26Impl;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@RequiresApi
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class FamilyTypefaceCreator extends TypefaceCompatApi26Impl {
    @Override // TypefaceCompatApi26Impl
    public Typeface createFromFamiliesWithDefault(Object family) {
        try {
            // The target takes an array of families, so the single family is wrapped in a
            // one-element mFontFamily array; reflection failures are rethrown as RuntimeException.
            Object families = Array.newInstance(mFontFamily, 1);
            Array.set(families, 0, family);
            return (Typeface) mCreateFromFamiliesWithDefault.invoke(null, families, "sans-serif", -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override // TypefaceCompatApi26Impl
    public Method obtainCreateFromFamiliesWithDefaultMethod(Class<?> cls) throws NoSuchMethodException {
        // Signature is (array of cls, String, int, int), matching the arguments passed above;
        // setAccessible lets invoke reach it whatever its access modifier.
        java.lang.Class[] parameterTypes = new java.lang.Class[4];
        parameterTypes[0] = Array.newInstance(cls, 1).getClass();
        parameterTypes[1] = String.class;
        parameterTypes[2] = Integer.TYPE;
        parameterTypes[3] = Integer.TYPE;
        Method declaredMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", parameterTypes);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }
}
