/*
 * One-field form that replaces the ID number by calling setIdNumber with true, where AddIdFragment
 * passes false.
 */
package unnamed;

import com.scoin.server.ScoinServer;

public class UpdateIdFragment extends FormFragment {

    public UpdateIdFragment() {
        super("Số CMND mới", null, "Cập nhật số CMND", null);
    }

    @Override
    protected String submit(int action, String idNumber, String unused) throws Exception {
        return ScoinServer.get().setIdNumber(token(), idNumber, true);
    }
}
