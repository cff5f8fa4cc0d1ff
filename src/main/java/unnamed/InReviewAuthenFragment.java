/*
 * Passes null as the Play now label, which hides button2.
 */
package unnamed;

/** The sign-in shown while the game is in review: no Play now. */
public class InReviewAuthenFragment extends AuthenFragment {

    public InReviewAuthenFragment() {
        super(null);
    }
}
