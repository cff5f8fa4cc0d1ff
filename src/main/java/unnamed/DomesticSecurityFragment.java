/*
 * Security toggle form with a single button. Its title shows the phone and the current state, and
 * the button asks for the opposite of that state.
 */
package unnamed;

import com.scoin.server.ScoinServer;

/** Turns advanced security on or off for an account with a Vietnamese phone. */
public class DomesticSecurityFragment extends FormFragment {

    public DomesticSecurityFragment() {
        super(null, null, "Bật / tắt bảo mật nâng cao", null);
    }

    /**
     * Needs the UserInfo argument under this key; title and submit each read it.
     */
    protected UserInfo user() {
        return (UserInfo) getArguments().getSerializable("com.valraren.gamesdk.user");
    }

    /**
     * Hook that ForeignerSecurityFragment overrides, changing only the title's wording.
     */
    protected String phoneKind() {
        return "trong nước";
    }

    @Override
    protected String title() {
        return "Số điện thoại " + phoneKind() + ": " + user().phone + "\nBảo mật nâng cao: " + (user().security ? "đang bật" : "đang tắt");
    }

    @Override
    protected String submit(int action, String unused1, String unused2) throws Exception {
        // Example: with security on, this asks for false.
        return ScoinServer.get().setSecurity(token(), !user().security);
    }
}
