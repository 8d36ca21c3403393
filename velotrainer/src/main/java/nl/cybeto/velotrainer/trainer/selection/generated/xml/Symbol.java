/*
 * Immutable holder for a symbol's text and the chances of a space before and after it, which
 * DefaultTextExercise tests against random doubles.
 */
package nl.cybeto.velotrainer.trainer.selection.generated.xml;

/**
 * A symbol that is used in a {@link DefaultTextExercise}.
 */

public class Symbol {

	private final String value;
	/**
	 * Compared with nextDouble(), so 0 never adds a space and 1 always does.
	 */
	private final double spaceBeforeFraction;
	private final double spaceAfterFraction;
	
	public Symbol(String value, double spaceBeforeFraction, double spaceAfterFraction) {
		this.value = value;
		this.spaceBeforeFraction = spaceBeforeFraction;
		this.spaceAfterFraction = spaceAfterFraction;
	}

	public double getSpaceAfterFraction() {
		return spaceAfterFraction;
	}

	public double getSpaceBeforeFraction() {
		return spaceBeforeFraction;
	}

	public String getValue() {
		return value;
	}
}
