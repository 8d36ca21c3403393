/*
 * Fills the static String and AccessibleString fields of a text class from the resource bundle
 * named after that class, taking each field's name as its key.
 */
package nl.cybeto.velotrainer.nls;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class NlsUtils {
	
	private static final Logger logger =
			Logger.getLogger(NlsUtils.class.getName());

	public static void initialize(Class<?> textClass) {
		Field[] fields = textClass.getDeclaredFields();
		// The fields are private, so access must be opened before Field.set.
		AccessibleObject.setAccessible(fields, true);
		// A missing bundle throws here uncaught, which inside a static block fails the whole class
		// initialization.
		ResourceBundle resources = ResourceBundle.getBundle(textClass.getName());
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].getType().equals(String.class)
					&& Modifier.isStatic(fields[i].getModifiers())
					&& ! Modifier.isFinal(fields[i].getModifiers())) {
				try {
					// Final fields are skipped, as set would fail on them; a missing key is logged
					// and the loop continues.
					fields[i].set(null, resources.getString(fields[i].getName()));
				} catch (Exception e) {
					logger.log(Level.SEVERE, "Cannot set resource " + fields[i].getName(), e);
				}
			}
			if (fields[i].getType().equals(AccessibleString.class)
					&& Modifier.isStatic(fields[i].getModifiers())
					&& ! Modifier.isFinal(fields[i].getModifiers())) {
				try {
					fields[i].set(null, new AccessibleString(resources.getString(fields[i].getName())));
				} catch (Exception e) {
					logger.log(Level.SEVERE, "Cannot set resource " + fields[i].getName(), e);
				}
			}
		}
	}

	public static void main(String[] args) {
		initialize(LogText.class);
		System.out.println(LogText.getCannotDecomposeChord(" ©"));
	}
	
}
