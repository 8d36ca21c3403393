package nl.cybeto.velotrainer;

import javax.swing.JOptionPane;

import nl.cybeto.velotrainer.nls.GuiText;

/**
 * Provides the VeyboardTrainer user options.
 *
 */
public class VeyboardTrainerOptions {

    /**
     * Set by the constructor.
     * 
     * Gets the application valid on the license.
     */
    private final String application;

    /**
     * Set by the constructor.
     * 
     * Gets the options valid on the license.
     */
    private final String[] options;

    /**
     * Constructs the VeyboardTrainer options.
     * 
     * @param applications  The valid application identifiers.
     */
    public VeyboardTrainerOptions(String[] applications) {
        // The native library must be loaded before getVeyboardStatus is called.
        System.load(new java.io.File("lib", System.mapLibraryName("VeloTrainer")).getAbsolutePath());
        // Only status 0 grants the fixed application and its full option set. Any other status
        // leaves both null and informs the user.
        if (getVeyboardStatus() == 0) {
            this.application = "VeyboardTrainer";
            this.options = new String[] { "VeyboardNL", "VeyboardEN", "VeyboardInternationalNL", "VeyboardInternationalEN", "Fluency" };
        } else {
            this.application = null;
            this.options = null;
            JOptionPane.showMessageDialog(null, GuiText.getMessageNoVeyboardConnected(), GuiText.getTitleLicenseInvalid(), JOptionPane.ERROR_MESSAGE, null);
        }
    }

    /**
     * Gets the application valid on the license.
     * 
     * @return  The application.
     */
    public String getApplication() {
        return application;
    }

    /**
     * Gets the options valid on the license.
     * 
     * @return  The options.
     */
    public String[] getOptions() {
        return options;
    }
    
    /**
     * Gets the Veyboard status from the native library; 0 means a Veyboard is connected.
     */
    public native int getVeyboardStatus();
}
