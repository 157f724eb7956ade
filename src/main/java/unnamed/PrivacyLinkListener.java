package unnamed;

/**
 * Told which link of the consent panel was tapped: 0 the user agreement, 1 the privacy policy.
 */
public interface PrivacyLinkListener {
    void onLinkClicked(int position);
}
