package nl.cybeto.velotrainer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import nl.cybeto.license.License;
import nl.cybeto.license.VeloTrainerVerifyKeySpec;
import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.nls.LogText;

/**
 * Provides the VeloTrainer user options.
 *
 */
public class VeloTrainerOptions {

    private static Logger logger = Logger.getLogger(VeloTrainerOptions.class.getName());

    /**
     * The file name used to write unsigned licenses.
     */
    private static final String UNSIGNED_LICENSE_FILE = "VeloTrainer.license.unsigned";

    /**
     * The file name used to read signed licenses.
     */
    private static final String SIGNED_LICENSE_FILE = "VeloTrainer.license.signed";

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
     * Constructs the VeloTrainer options.
     * 
     * @param applications  The valid application identifiers.
     */
    public VeloTrainerOptions(String[] applications) {
        // Errors are collected rather than thrown, so that every failed check appears together in
        // one dialog.
        ArrayList<String> verificationErrors = new ArrayList<String>();
        License license = null;
        try {
            /*
             * Read the signed license file. Verify that the signed license is for
             * this application. Verify that the user is not specified or, if
             * specified, that the user matches the current user. The same for the
             * computer system and the expiration. Verify that the vendor
             * signature is valid.
             */
            license = new License(new File(SIGNED_LICENSE_FILE));
            // The license must name one of the given application identifiers.
            if (!verifyApplication(applications, license)) {
                verificationErrors.add(GuiText.getMessageLicenseNotForApplication());
            }
            // A license without a user is valid for any user. The system and expiration checks
            // below follow the same rule.
            if (license.getUser() != null && !license.verifyUser())
            {
                verificationErrors.add(GuiText.getMessageLicenseNotForUser());
                logger.log(Level.SEVERE, LogText.getLicenseNotForUser(License.getCurrentUser(), license.getUser()));
            }
            if (license.getSystem() != null && !license.verifySystem())
            {
                verificationErrors.add(GuiText.getMessageLicenseNotForSystem());
                logger.log(Level.SEVERE, LogText.getLicenseNotForSystem(License.getCurrentSystem(), license.getSystem()));
            }
            if (license.getExpiration() != null && !license.verifyExpiration())
            {
                verificationErrors.add(GuiText.getMessageLicenseExpired());
                logger.log(Level.SEVERE, LogText.getLicenseExpired(license.getExpiration(), License.getCurrentDate()));
            }
            // An unsigned license is always an error, whatever the other checks found.
            if (license.isSigned()) {
                boolean verified = license.verifySignature(new VeloTrainerVerifyKeySpec());
                if (!verified)
                {
                    verificationErrors.add(GuiText.getMessageLicenseWrongSignature());
                    logger.log(Level.SEVERE, LogText.getLicenseWrongSignature());
                }
            } else {
                verificationErrors.add(GuiText.getMessageLicenseNoSignature());
                logger.log(Level.SEVERE, LogText.getLicenseNoSignature());
            }
        } catch(FileNotFoundException e) {
            verificationErrors.add(GuiText.getMessageCannotFindLicense());
            logger.log(Level.SEVERE, LogText.getCannotVerifyLicenseFile(SIGNED_LICENSE_FILE), e);
        } catch (Exception e) {
            verificationErrors.add(GuiText.getMessageCannotVerifyLicense(e));
            logger.log(Level.SEVERE, LogText.getCannotVerifyLicenseFile(SIGNED_LICENSE_FILE), e);
        } finally {
            // This runs both after the checks and after either catch. Any collected error leads to
            // the dialog and a null application and options.
            if (verificationErrors.size() > 0) {
                /* Create a message based on the verification errors. */
                StringBuffer message = new StringBuffer();
                for (String error: verificationErrors) {
                    message.append(error).append('\n');
                }
    
                /* Request the user to save an unsigned license file. */
                message.append('\n').append(GuiText.getMessageGetNewLicense());
                // Choosing the first button returns 0 and saves to the default file name. Any
                // other result, including closing the dialog, leads to the save-as chooser.
                int option = JOptionPane.showOptionDialog(null, message.toString(), GuiText.getTitleLicenseInvalid(),
                    JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, new String[] {
                        GuiText.getMessageLicenseSave(), GuiText.getMessageLicenseSaveAs() }, null);
                if (option == 0) {
                    // The unsigned license requests the first of the given application
                    // identifiers.
                    createUnsignedLicenseFile(applications[0], UNSIGNED_LICENSE_FILE);
                }
                else {
                    JFileChooser chooser = new JFileChooser(new File("."));
                    chooser.setSelectedFile(new File(UNSIGNED_LICENSE_FILE));
                    if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
                        createUnsignedLicenseFile(applications[0], chooser.getSelectedFile().getAbsolutePath());
                    }
                }
    
                /* Clear the license so the application and options will be null. */
                license = null;
            } else {
                // Once a license is valid, any leftover unsigned request file is removed.
                deleteUnsignedLicenseFile();
            }
        }

        // A null license means that verification failed, and callers receive null for both the
        // application and the options.
        if (license == null) {
            this.application = null;
            this.options = null;
        } else if (license.getOptions() == null) {
            this.application = license.getApplication();
            this.options = new String[0];
        } else {
            this.application = license.getApplication();
            // Options are separated by one or more spaces. The trim prevents an empty leading
            // token, so " A  B " gives [A, B].
            this.options = license.getOptions().trim().split(" +");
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
     * Logs each candidate identifier that differs from the license application, up to the first
     * one that matches.
     */
    private static boolean verifyApplication(String[] applications, License license) {
        for (String application: applications) {
            if (application.equals(license.getApplication())) {
                return true;
            } else {
                logger.log(Level.SEVERE, LogText.getLicenseNotForApplication(application, license.getApplication()));
            }
        }
        return false;
    }

    private static void createUnsignedLicenseFile(String application, String filename) {
        File unsignedLicenseFile = new File(filename);
        // An existing file is never overwritten.
        if (!unsignedLicenseFile.exists()) {
            try {
                new License(application, null).write(unsignedLicenseFile);
            } catch (IOException e) {
                logger.log(Level.SEVERE, LogText.getCannotCreateLicenseFile(UNSIGNED_LICENSE_FILE), e);
            }
        }
    }

    private static void deleteUnsignedLicenseFile() {
        File unsignedLicenseFile = new File(UNSIGNED_LICENSE_FILE);
        if (unsignedLicenseFile.exists() && !unsignedLicenseFile.delete()) {
            logger.log(Level.SEVERE, LogText.getCannotDeleteLicenseFile(UNSIGNED_LICENSE_FILE));
        }
    }
}
