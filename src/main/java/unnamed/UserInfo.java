/*
 * Serializable so it can travel as an intent extra and as a fragment argument.
 */
package unnamed;

import java.io.Serializable;

/** The signed-in account as the account screens show it; verified once it has a phone. */
public class UserInfo implements Serializable {
    public String userName;
    public String phone;
    public String idNumber;
    /**
     * Set only from whether a phone exists.
     */
    public boolean isVerified;
    public boolean security;
}
