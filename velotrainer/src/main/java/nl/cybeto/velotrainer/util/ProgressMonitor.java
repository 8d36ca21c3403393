package nl.cybeto.velotrainer.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * This class defines a progress monitor that blocks user input during
 * some work.
 */
public class ProgressMonitor
{
	/**
	 * This is the progress bar displayed in the progress monitor.
	 */
	private final JProgressBar progressBar;

	/**
	 * This is the dialog showing the progress monitor to the user.
	 */
	private final JDialog dialog;



	// =======================
	// Constructor.
	// =======================

	/**
	 * The constructor create as a <code>ProgressMonitor</code> supported
	 * by the given <code>Component</code>.
	 */
	public ProgressMonitor(Component component, String title, int min, int max)
	{
		// The bar range is fixed here; values passed to setProgress outside min..max are clamped
		// by the Swing bar model.
		progressBar = new JProgressBar(min, max);

		Dimension d = progressBar.getPreferredSize();
		d.width *= 2;
		progressBar.setPreferredSize(d);

		JPanel panel = new JPanel();
		panel.setBorder(new EmptyBorder(2, 0, 0, 0));
		panel.setLayout(new BorderLayout());
		panel.add(progressBar, BorderLayout.CENTER);

		// The dialog is modal, so setVisible(true) blocks the event thread's caller until it is
		// hidden; the cast assumes the component's window ancestor is a Frame, otherwise a
		// ClassCastException is thrown.
		dialog = new JDialog((Frame)SwingUtilities.getWindowAncestor(component), title, true);
		// Closing is disabled so the user cannot dismiss the dialog and regain input before stop()
		// is called.
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dialog.getContentPane().add(panel, BorderLayout.CENTER);
		dialog.pack();
		dialog.setLocationRelativeTo(component);
	}



	// =======================
	// Start this progress monitor.
	// =======================

	/**
	 * Starts this progress monitor.
	 */
	public void start()
	{
		/*
		 * The progress bar is visible, and blocks user input.
		 */
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// Showing is deferred to the event thread; because the dialog is modal, this call
				// does not return until stop() hides it.
				dialog.setVisible(true);
			}
		});
	}



	// =======================
	// Set progress.
	// =======================

	/**
	 * Set the progress of the progress monitor to the specified value
	 */
	public void setProgress(final int progress)
	{
		/*
		 * Update the progress bar value.
		 */
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				progressBar.setValue(progress);
			}
		});
	}



	// =======================
	// Stop this progress monitor.
	// =======================

	/**
	 * Terminate the progress monitor dialog.
	 */
	public void stop()
	{
		/*
		 * Hide the dialog.
		 */
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// Hiding releases the modal block; if stop() runs before the queued start() task,
				// the dialog is shown afterwards and stays open.
				dialog.setVisible(false);
			}
		});
	}
}
