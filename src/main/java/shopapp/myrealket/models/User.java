package shopapp.myrealket.models;

import java.util.List;

/** A signed-in user as the server answers it: {"user": [ ... ]}. */
public class User {
    private List<User_detail> user;

    public List<User_detail> getUser() {
        return user;
    }
}
