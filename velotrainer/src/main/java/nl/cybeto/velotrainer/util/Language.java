/*
 * Declares the two language codes nl and en as constants.
 */
package nl.cybeto.velotrainer.util;

public enum Language {
    
        nl, en;

}
