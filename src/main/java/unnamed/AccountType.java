/*
 * The one account kind; the quick-login update screen receives it as an extra.
 */
package unnamed;

public enum AccountType {
    QUICK_LOGIN
}
