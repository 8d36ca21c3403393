package nl.cybeto.velotrainer.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;

/**
 * Base class for reading and writing "resource files". A resource file is a text
 * file where empty lines and lines that start with the "#" character are ignored.
 * All other lines are trimmed, and the method handle() is called for such a line.
 */
public abstract class AbstractResource {

	protected void read(File file) throws IOException {

		read(file.toURI().toURL());
	}

	protected void read(URL resource) throws IOException {

		// file URLs go through FileURLConnection; other protocols use the standard URL connection.
		InputStream inputStream = openConnection(resource).getInputStream();
		// Decodes with the platform default charset.
		InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
		// Line numbers start at 1 and count skipped blank and comment lines, so they match
		// positions in the file.
		int lineNumber = 1;
		String line;

		while ((line = bufferedReader.readLine()) != null) {
			line = line.trim();
			// Checked after trimming, so an indented "#" line is also a comment.
			if (line.length() > 0 && line.charAt(0) != '#') {
				handle(line, lineNumber, resource);
			}
			lineNumber++;
		}
		// The streams are not closed if handle or readLine throws.
		bufferedReader.close();
		inputStreamReader.close();
		inputStream.close();
	}

	protected void handle(String line, int lineNumber, URL resource) {

		// doe niks
	}

	protected void write(File file) throws IOException {

		write(file.toURI().toURL());
	}

	/**
	 * Writes the lines returned by handle(int, URL) until it returns <code>null</code>.
	 */
	protected void write(URL resource) throws IOException {

		OutputStream outputStream = openConnection(resource).getOutputStream();
		PrintWriter printWriter = new PrintWriter(outputStream);
		int lineNumber = 1;
		String line;

		// Writing starts with line number 1 and stops at the first null; the default handle
		// returns null, so nothing is written.
		while ((line = handle(lineNumber, resource)) != null) {
			printWriter.println(line);
			lineNumber++;
		}
		printWriter.close();
		outputStream.close();
	}

	protected String handle(int lineNumber, URL resource) {

		return null;
	}

	private URLConnection openConnection(URL resource) throws IOException {

		String protocol = resource.getProtocol();
		if (protocol.equals("file")) {
			return new FileURLConnection(resource);
		}
		else {
			return resource.openConnection();
		}
	}

	// INNER CLASS

	private static class FileURLConnection extends URLConnection {

		File file;

		public FileURLConnection(URL url) {

			super(url);
			// Converting through URI decodes escapes such as %20 into the real file path.
			file = new File(URI.create(url.toExternalForm()));
		}

		@Override
		public void connect() throws IOException {
		}

		@Override
		public InputStream getInputStream() throws IOException {

			return new FileInputStream(file);
		}

		@Override
		public OutputStream getOutputStream() throws IOException {

			return new FileOutputStream(file);
		}
	}
}
