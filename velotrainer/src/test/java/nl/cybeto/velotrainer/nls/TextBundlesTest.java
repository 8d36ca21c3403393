/*
 * Uses reflection on GuiText and LogText to check their texts. Every static non-final String or
 * AccessibleString field must hold a value. Every static method declared in those classes is
 * invoked with sample arguments chosen by parameter type and must return non-null. Last, the
 * accessibility key stroke text must parse as a Swing KeyStroke.
 */
package nl.cybeto.velotrainer.nls;

import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.Date;
import java.util.Map;

import javax.swing.KeyStroke;

import org.junit.Test;

/**
 * Fails when a GuiText or LogText text field has no text in its bundle, or a getter cannot format
 * its text.
 */
public class TextBundlesTest {

    @Test
    public void everyFieldHasATextAndEveryGetterFormats() throws Exception {
        // Holds one sample argument per parameter type. A parameter type missing from this map
        // gets null from get, so such a getter is invoked with null in that position.
        Map<Class<?>, Object> samples = Map.of(int.class, 7, double.class, 0.25, String.class, "word",
                Date.class, new Date(0), URL.class, new URL("file:/data.txt"), Throwable.class, new Exception("reason"));
        for (Class<?> textClass : new Class<?>[] { GuiText.class, LogText.class }) {
            for (Field field : textClass.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)
                        && (field.getType() == String.class || field.getType() == AccessibleString.class)) {
                    // setAccessible lets non-public fields be read; get(null) works because only
                    // static fields reach this line.
                    field.setAccessible(true);
                    assertNotNull(textClass.getSimpleName() + "." + field.getName(), field.get(null));
                }
            }
            for (Method getter : textClass.getMethods()) {
                // getMethods also returns public methods inherited from superclasses, so the
                // declaring-class test keeps only the text class's own static methods.
                if (getter.getDeclaringClass() == textClass && Modifier.isStatic(getter.getModifiers())) {
                    Class<?>[] types = getter.getParameterTypes();
                    Object[] arguments = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        arguments[i] = samples.get(types[i]);
                    }
                    assertNotNull(getter.getName(), getter.invoke(null, arguments));
                }
            }
        }
        // KeyStroke.getKeyStroke(String) returns null for text it cannot parse, so this checks
        // that the key stroke text is in Swing's format.
        assertNotNull(KeyStroke.getKeyStroke(GuiText.getAccessibilityKeyStroke()));
    }
}
