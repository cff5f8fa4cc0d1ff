/*
 * One-field form that adds an ID number by calling setIdNumber with false, where UpdateIdFragment
 * passes true. Input2 and button2 stay hidden.
 */
package unnamed;

import com.scoin.server.ScoinServer;

public class AddIdFragment extends FormFragment {

    public AddIdFragment() {
        super("Số CMND", null, "Thêm số CMND", null);
    }

    @Override
    protected String submit(int action, String idNumber, String unused) throws Exception {
        return ScoinServer.get().setIdNumber(token(), idNumber, false);
    }
}
