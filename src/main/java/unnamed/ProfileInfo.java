// App class absent from the first commit: what the profile screen shows.
package unnamed;

import com.ef.newlead.data.model.profile.ProfileCompletionStatus;

import java.io.File;

/**
 * What the profile screen shows, built by ProfilePresenter from the stored profile. Setters chain;
 * null texts mean "nothing stored". The location row shows unless it is switched off.
 */
public class ProfileInfo {
    /**
     * name is kept apart from firstName and lastName; no setter here derives one from the others,
     * so a caller that changes one must set the others itself if they should agree.
     */
    private String name;
    private String firstName;
    private String lastName;
    /**
     * Null until set; the class holds only the File reference and never checks that the file
     * exists.
     */
    private File avatarFile;
    private String phone;
    /**
     * Read back through needsPhoneVerification rather than a getter named after the field; false
     * by default, so a number counts as verified unless the builder sets this flag.
     */
    private boolean phoneUnverified;
    private String location;
    private String language;
    private String level;
    private String email;
    /**
     * The three visibility flags start differently: the email and contact-us rows are hidden
     * (false) unless set, while the location row is shown (true) because of its initializer.
     */
    private boolean emailVisible;
    private boolean locationVisible = true;
    private boolean contactUsVisible;
    /**
     * Starts at 0 and stays 0 if the builder never calls setCompletion.
     */
    private int completion;
    /**
     * Null until set, and set separately from the numeric completion; nothing in this class keeps
     * the two consistent.
     */
    private ProfileCompletionStatus completionStatus;
    private String purpose;
    private String focus;

    public String getName() {
        return name;
    }

    /**
     * Each setter assigns its field and returns this, so calls chain: new
     * ProfileInfo().setName(n).setPhone(p).setPhoneUnverified(true) gives one object with all
     * three fields set.
     */
    public ProfileInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getFirstName() {
        return firstName;
    }

    public ProfileInfo setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public String getLastName() {
        return lastName;
    }

    public ProfileInfo setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public File getAvatarFile() {
        return avatarFile;
    }

    public ProfileInfo setAvatarFile(File avatarFile) {
        this.avatarFile = avatarFile;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public ProfileInfo setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * True while the shown number is still waiting for its SMS check.
     */
    public boolean needsPhoneVerification() {
        return phoneUnverified;
    }

    public ProfileInfo setPhoneUnverified(boolean phoneUnverified) {
        this.phoneUnverified = phoneUnverified;
        return this;
    }

    public String getLocation() {
        return location;
    }

    public ProfileInfo setLocation(String location) {
        this.location = location;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public ProfileInfo setLanguage(String language) {
        this.language = language;
        return this;
    }

    public String getLevel() {
        return level;
    }

    public ProfileInfo setLevel(String level) {
        this.level = level;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public ProfileInfo setEmail(String email) {
        this.email = email;
        return this;
    }

    public boolean isEmailVisible() {
        return emailVisible;
    }

    public ProfileInfo setEmailVisible(boolean emailVisible) {
        this.emailVisible = emailVisible;
        return this;
    }

    public boolean isLocationVisible() {
        return locationVisible;
    }

    /**
     * Passing false is the only way to hide the location row, since it is on by default.
     */
    public ProfileInfo setLocationVisible(boolean locationVisible) {
        this.locationVisible = locationVisible;
        return this;
    }

    public boolean isContactUsVisible() {
        return contactUsVisible;
    }

    public ProfileInfo setContactUsVisible(boolean contactUsVisible) {
        this.contactUsVisible = contactUsVisible;
        return this;
    }

    /**
     * Profile completion in percent, 0 to 100.
     */
    public int getCompletion() {
        return completion;
    }

    /**
     * Stored unchanged; keeping the value within 0 to 100 is left to the caller.
     */
    public ProfileInfo setCompletion(int completion) {
        this.completion = completion;
        return this;
    }

    public ProfileCompletionStatus getCompletionStatus() {
        return completionStatus;
    }

    public ProfileInfo setCompletionStatus(ProfileCompletionStatus completionStatus) {
        this.completionStatus = completionStatus;
        return this;
    }

    /**
     * Purpose ids joined with ", ".
     */
    public String getPurpose() {
        return purpose;
    }

    /**
     * Takes the string already joined, so splitting it back into ids means splitting on ", ".
     */
    public ProfileInfo setPurpose(String purpose) {
        this.purpose = purpose;
        return this;
    }

    /**
     * Focus ids joined with ", ".
     */
    public String getFocus() {
        return focus;
    }

    public ProfileInfo setFocus(String focus) {
        this.focus = focus;
        return this;
    }
}
