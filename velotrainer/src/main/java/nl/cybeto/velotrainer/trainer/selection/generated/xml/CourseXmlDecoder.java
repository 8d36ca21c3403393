package nl.cybeto.velotrainer.trainer.selection.generated.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import nl.cybeto.velotrainer.keyboard.ChordEncoding;
import nl.cybeto.velotrainer.nls.LogText;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the XML definition of a course of study.
 */

public class CourseXmlDecoder extends DefaultHandler {
    
    private static final String TEXT_TYPE = "text";
    private static final String CHORD_TYPE = "chord";
    
    private final ChordEncoding chordEncoding;
    private final DefaultCourse course;
    private final List<Definition> definitions;
    private final SymbolResource symbols;
    
    private Locator locator;
    private DefaultExercise currentExercise;
    private int currentLevelValue;
    
    /**
     * Parses the given XML document.
     * 
     * @param in the XML document.
     * @param course the course to be completed with the information from the document.
     * @param definitions on return contains the definitions in the document.
     * @throws ParserConfigurationException if a parser cannot be created which satisfies the requested
     * configuration.
     * @throws SAXException for SAX errors.
     * @throws IOException when a problem occurs while reading from the input stream.
     */
    public CourseXmlDecoder(InputStream in, DefaultCourse course, ChordEncoding chordEncoding, List<Definition> definitions)
    throws ParserConfigurationException, SAXException, IOException {
        
        this.chordEncoding = chordEncoding;
        
        this.course = course;
        this.definitions = definitions;
        symbols = new SymbolResource();
        
        // A fresh factory is made per document, so the entity settings below apply to this parse
        // only and leak into no other parser.
        SAXParserFactory saxFactory = SAXParserFactory.newInstance();
        saxFactory.setNamespaceAware(true);
        // Do not resolve external entities.
        saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        // With both entity features off, a DOCTYPE that points to an external file or URL is not
        // fetched while parsing.
        saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        SAXParser saxParser = saxFactory.newSAXParser();
        XMLReader xmlReader = saxParser.getXMLReader();
        // Routing errors to this handler means DefaultHandler's behaviour applies: fatal errors
        // stop the parse, plain errors and warnings are ignored.
        xmlReader.setErrorHandler(this);
        xmlReader.setContentHandler(this);
        // The whole document is parsed inside the constructor, so by the time it returns the
        // course and the definitions list are filled.
        xmlReader.parse(new InputSource(in));
    }
    
    public void setDocumentLocator(Locator locator) {
        // Kept so that exceptions raised in startElement carry the line and column of the element
        // being read.
        this.locator = locator;
    }
    
    /**
     * Matching is on the qualified name, so a prefixed element such as "x:chord" is not recognised
     * and is skipped silently.
     */
    public void startElement(String namespaceURI, String lName, String qName,
    Attributes attrs) throws SAXException {
        try {
            if (qName.equals("course")) {
                
                // Set the name of the course.
                
                String name = getValue(attrs, "name");
                course.setName(name);
                
            } else if (qName.equals("level")) {
                
                // The beginning of a new level.
                
                currentLevelValue = Integer.parseInt(getValue(attrs, "value"));
                
            } else if (qName.equals("chord")) {
                
                // The definition of a chord.
                
                long keys = chordEncoding.decodeChordKeys(getValue(attrs, "keys"));
                String value = getValue(attrs, "value");
                String illegalKeys = attrs.getValue("illegalKeys");
                // An absent illegalKeys attribute means no keys are forbidden, stored as 0.
                if (illegalKeys == null) {
                    definitions.add(new Definition(currentLevelValue, keys, 0L, value));
                } else {
                    definitions.add(new Definition(currentLevelValue, keys,
                    chordEncoding.decodeChordKeys(illegalKeys), value));
                }
                
                // The definition of a symbol for a chord.
                
                String spaceBeforeFraction = attrs.getValue("spaceBeforeFraction");
                String spaceAfterFraction = attrs.getValue("spaceAfterFraction");
                // A symbol is registered only when both fractions are present; a chord with just
                // one of them becomes a plain definition with no symbol.
                if (spaceBeforeFraction != null && spaceAfterFraction != null) {
                    // Symbols are keyed by the level as a string, which is the same key form
                    // DefaultExercise.levels uses.
                    symbols.add(String.valueOf(currentLevelValue),
                    new Symbol(value, Double.parseDouble(spaceBeforeFraction), Double.parseDouble(spaceAfterFraction)));
                }
                
            } else if (qName.equals("exercise")) {
                
                // The start of a new exercise.
                
                String name = getValue(attrs, "name");
                String type = getValue(attrs, "type");
                int count = Integer.parseInt(getValue(attrs, "count"));
                if (TEXT_TYPE.equals(type)) {
                    double capitalFraction = Double.parseDouble(getValue(attrs, "capitalFraction"));
                    double symbolFraction = Double.parseDouble(getValue(attrs, "symbolFraction"));
                    // Boolean.valueOf treats a missing attribute (null) or any text other than
                    // "true" as false.
                    boolean onlySingleSyllables = Boolean.valueOf(attrs.getValue("onlySingleSyllables")).booleanValue();
                    currentExercise =
                    new DefaultTextExercise(name, capitalFraction, symbolFraction, onlySingleSyllables, count, symbols);
                } else if (CHORD_TYPE.equals(type)) {
                    currentExercise = new DefaultChordExercise(name, count);
                } else {
                    throw new SAXParseException(LogText.getIllegalExcerciseType(type), locator);
                }
                course.add(currentExercise);
                
            } else if (qName.equals("group")) {
                
                // Defines a range of levels to be included in the current exercise.
                
                int min = Integer.parseInt(getValue(attrs, "min"));
                int max = Integer.parseInt(getValue(attrs, "max"));
                // Only definitions already read are scanned, so a group sees levels defined
                // earlier in the document; levels that come later are not added. A group before
                // any exercise fails on the null currentExercise and is reported as a parse error.
                for (int i = 0; i < definitions.size(); i++) {
                    int level = definitions.get(i).getLevel();
                    if (level >= min && level <= max) {
                        currentExercise.addLevel(level);
                    }
                }
            }
        } catch (Exception e) {
            // Every failure, including number format errors and missing attributes, becomes a
            // SAXParseException with the location, which ends the parse.
            throw new SAXParseException(e.getMessage(), locator, e);
        }
    }
    
    /**
     * @param attrs the element's attributes.
     * @param name the name of an attribute.
     * @return the value of the attribute.
     * @throws NullPointerException when the attribute does not exist.
     */
    private String getValue(Attributes attrs, String name) {
        // Unlike attrs.getValue, this requires the attribute; getValue(attrs, "x") with no x
        // attribute throws, and startElement converts that to a parse error.
        String s = attrs.getValue(name);
        if (s == null)
            throw new NullPointerException(LogText.getMissingAttribute(name));
        return s;
    }
}
