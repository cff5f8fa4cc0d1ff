/*
 * Same toggle as DomesticSecurityFragment, differing only in the phone wording of the title.
 */
package unnamed;

/** Turns advanced security on or off for an account with a foreign phone. */
public class ForeignerSecurityFragment extends DomesticSecurityFragment {

    @Override
    protected String phoneKind() {
        return "nước ngoài";
    }
}
