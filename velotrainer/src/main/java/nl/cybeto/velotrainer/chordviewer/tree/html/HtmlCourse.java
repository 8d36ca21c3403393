/*
 * Builds a chord course from an XHTML document: the URL is parsed into a namespace-aware DOM, the
 * title element becomes the course name, and each table row after the first becomes one chord.
 * Each row becomes an HtmlChord that reads five td cells in order: type, name, chord keys joined
 * by '+', chapters joined by '+', and free text. All XPath queries are compiled with a namespace
 * context that binds the "html" prefix to the XHTML namespace, so they match only elements in that
 * namespace. A row that fails to parse is logged and dropped, so the chord count can be lower than
 * the number of data rows.
 */
package nl.cybeto.velotrainer.chordviewer.tree.html;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import nl.cybeto.velotrainer.chordviewer.tree.Course;
import nl.cybeto.velotrainer.keyboard.ChordEncoding;
import nl.cybeto.velotrainer.nls.LogText;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class HtmlCourse implements Course {
	
	private static final Logger logger = Logger.getLogger(HtmlCourse.class.getName());
	private static final NamespaceContext NSCONTEXT = new HtmlNamespaceContext();

	private final String name;
	private final List<HtmlChord> chords;
	
	public HtmlCourse(String course, ChordEncoding encoding)
    throws IOException, ParserConfigurationException, SAXException, XPathExpressionException {
		// Class.getResource resolves the name against this class's package unless it starts with
		// '/'.
		this(HtmlCourse.class.getResource(course), encoding);
	}

	public HtmlCourse(URL courseURL, ChordEncoding encoding)
    throws IOException, ParserConfigurationException, SAXException, XPathExpressionException {
		this(loadDocument(courseURL), encoding);
	}

	private HtmlCourse(Document document, ChordEncoding encoding)
    throws DOMException, XPathExpressionException {
		name = ((Node) getXPathExpression("//html:title").evaluate(document, XPathConstants.NODE)).getTextContent();
		chords = new ArrayList<HtmlChord>();
		// "//html:tr" collects every row of every table in document order, so only the very first
		// row overall is skipped as a header.
		NodeList trNodes = (NodeList) getXPathExpression("//html:tr").evaluate(document, XPathConstants.NODESET);
		// the first row is the table header
		for (int i = 1; i < trNodes.getLength(); i++) {
			Element trElement = (Element) trNodes.item(i);
			// Catching per row keeps one malformed row, such as one with fewer than five cells or
			// a chord string the encoding rejects, from aborting the whole course.
			try {
				chords.add(new HtmlChord(trElement, encoding));
			} catch (Exception exc) {
				logger.log(Level.SEVERE, LogText.getCannotParseChord(), exc);
			}
		}
	}

	public String getName() {
		return name;
	}

	public int getNumberOfChords() {
		return chords.size();
	}

	public Chord getChord(int i) {
		return chords.get(i);
	}

	private static Document loadDocument(URL url)
    throws SAXException, IOException, ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		// The stream is closed in the finally block, so it is released even when parsing throws.
		InputStream stream = url.openStream();
		try {
			return builder.parse(stream);
		} finally {
			stream.close();
		}
	}

	private static XPathExpression getXPathExpression(String expr)
    throws XPathExpressionException {
		// Each call builds a new factory and XPath and compiles the expression again, so the
		// "html:td" query is compiled once for every row.
		XPathFactory factory = XPathFactory.newInstance();
		XPath xpath = factory.newXPath();
		xpath.setNamespaceContext(NSCONTEXT);
		return xpath.compile(expr);
	}
	
	private static class HtmlChord implements Chord {
		
		private final String type;
		private final String name;
		private final long[] chords;
		private final String[] chapters;
		private final String text;
		
		public HtmlChord(Element trElement, ChordEncoding encoding) throws XPathExpressionException
	    {
			// The relative path "html:td" selects only the direct td children of this row, which
			// are then read by position 0 to 4; a missing cell makes item return null and the read
			// that follows throws.
			NodeList tdNodes = (NodeList) getXPathExpression("html:td").evaluate(trElement, XPathConstants.NODESET);
			
			type = ((Element) tdNodes.item(0)).getTextContent();
			name = ((Element) tdNodes.item(1)).getTextContent();
			// For example, "A+ +B" splits into "A", " " and "B"; filter drops the blank piece and
			// each remaining piece is decoded by the encoding into a key value.
			chords = decode(filter(((Element) tdNodes.item(2)).getTextContent().split("\\+")), encoding);
			chapters = filter(((Element) tdNodes.item(3)).getTextContent().split("\\+"));
			text = getText(tdNodes.item(4));
		}

		public String[] getChapters() {
			return chapters;
		}

		public long[] getChords() {
			return chords;
		}

		public String getName() {
			return name;
		}

		public String getText() {
			return text;
		}

		public String getType() {
			return type;
		}
		
		/**
		 * Trims every piece and drops empty ones, so doubled or padded separators leave no empty
		 * entries; for example, " x + y +" gives ["x", "y"].
		 */
		private static String[] filter(String[] unfiltered) {
			List<String> list = new ArrayList<String>();
			for (String s: unfiltered) {
				s = s.trim();
				if (!s.isEmpty())
					list.add(s);				
			}
			return list.toArray(new String[list.size()]);
		}
		
		private static long[] decode(String[] encoded, ChordEncoding encoding) {
			long[] decoded = new long[encoded.length];
			for (int i = 0; i < encoded.length; i++)
				decoded[i] = encoding.decodeChordKeys(encoded[i]);
			return decoded;
		}
		
		/**
		 * Flattens only the cell's direct children: each text node adds its trimmed content, and
		 * each child element adds a newline without its own contents being read. Any other node
		 * type, such as a comment, throws IllegalArgumentException, which the course constructor
		 * logs before dropping the row.
		 */
		private static String getText(Node node) {
			StringBuilder sb = new StringBuilder();
			NodeList children = node.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				Node child = children.item(i);
				if (child instanceof Text)
					sb.append(child.getTextContent().trim());
				else if (child instanceof Element)
					sb.append('\n');
				else
					throw new IllegalArgumentException(node.getClass().toString());
			}
			return sb.toString();
		}
	}

	/**
	 * Binds only the "html" prefix; any other prefix gets the empty string, meaning no namespace.
	 */
	private static class HtmlNamespaceContext implements NamespaceContext {

		public String getNamespaceURI(String prefix) {
			if (prefix.equals("html"))
				return "http://www.w3.org/1999/xhtml";
			return "";
			
		}

		public String getPrefix(String namespaceURI) {
			if (namespaceURI.equals("http://www.w3.org/1999/xhtml"))
				return "html";
			return null;
		}

		public Iterator getPrefixes(String namespaceURI) {
			return null;
		}
	}
}
