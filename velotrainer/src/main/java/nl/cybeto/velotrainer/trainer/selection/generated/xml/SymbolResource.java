package nl.cybeto.velotrainer.trainer.selection.generated.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Contains the symbols that can be used in calculating the value of an exercise.
 */

public class SymbolResource {

	/**
	 * Symbols are grouped by a key, which the decoder sets to the level as a string; each list
	 * keeps insertion order.
	 */
	private final HashMap<Object, List<Symbol>> symbols;
	
	public SymbolResource() {
		symbols = new HashMap<Object, List<Symbol>>();
	}
	
	public void add(Object type, Symbol symbol) {
		List<Symbol> typeSymbols = symbols.get(type);
		if (typeSymbols == null) {
			typeSymbols = new ArrayList<Symbol>();
			symbols.put(type, typeSymbols);
		}
		typeSymbols.add(symbol);
	}
	
	/**
	 * @param type the type of symbols to be selected.
	 * @return the number of symbols of the given type.
	 */
	public int getSymbolCount(Object type) {
		List<Symbol> typeSymbols = symbols.get(type);
		if (typeSymbols == null) {
			return 0;
		}
		return typeSymbols.size();
	}
	
	/**
	 * @param type the type of symbols to be selected.
	 * @param i identifies the symbol.
	 * @return the symbol.
	 */
	public Symbol getSymbol(Object type, int i) {
		// An unknown key throws NullPointerException; callers must first check getSymbolCount.
		return symbols.get(type).get(i);
	}
}
