/*
 * Every field starts null, so a text read before it is assigned is null, and concatenation such as
 * titlePrefix plus a path would print "null". The browser fragment both shows these texts and
 * matches dialog titles against them to pick an action.
 */
package file.hider.locker.browser;

/**
 * Process-wide singleton holding the texts that Activity_Main loads from the resources at start.
 */
public final class Strings {
    private static Strings instance;
    public String disclaimerBody;
    public String okButton;
    public String termsTitle;
    public String quickInstructionsTitle;
    public String acceptButton;
    public String visitWebsiteButton;
    public String viewVideoButton;
    public String noOpenMessage;
    public String cancelLabel;
    public String quickInstructionsBody;
    public String inaccessibleMessage;
    public String notDirMessage;
    /**
     * The browser fragment uses this as the delete dialog's title and message and as its dispatch
     * key. onDialogAction tests deleteTitle, renameAction, lockAction and unlockAction in that
     * order, so if two are equal, the earlier one wins.
     */
    public String deleteTitle;
    public String deleteButton;
    public String alreadyHomeMessage;
    public String appName;
    public String titlePrefix;
    public String propertiesTitle;
    public String deleteProgressTitle;
    public String deleteProgressBody;
    public String loadingTitle;
    public String loadingMessage;
    public String sizeLabel;
    public String dateLabel;
    public String renameAction;
    public String renameMessage;
    public String thumbnailLabel;
    public String lockedLabel;
    public String beginId;
    public String lockProgressTitle;
    public String lockProgressBody;
    public String unlockProgressTitle;
    public String unlockProgressBody;
    public String zeroBody;
    public String zeroTitle;
    public String dirTitle;
    public String dirBody;
    public String lockAction;
    public String lockBody;
    public String unlockAction;
    public String unlockBody;
    public String systemInternalLabel;
    public String kilobytesLabel;
    public String megabytesLabel;
    /**
     * Shown instead of noOpenMessage when no app opens a file whose extension is exactly "zip".
     */
    public String noOpenZipMessage;
    public String regularTag;
    public String hiddenTag;
    public String secondOptionLabel;
    public String delimiter;
    public String sizeBigTitle;
    public String sizeBigBody;
    public String permissionTitle;
    public String permissionBody;
    public String noPermissionTitle;
    public String noPermissionBody;
    public String videoUrl;
    public String primaryUri;
    public String binUrl;
    public String binPackageName;
    public String underDevTitle;
    public String underDevBody;

    /**
     * Created lazily. synchronized so concurrent first calls get one instance.
     */
    public static synchronized Strings getInstance() {
        if (instance == null) {
            instance = new Strings();
        }
        return instance;
    }
}
