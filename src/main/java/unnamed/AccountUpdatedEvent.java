// App class absent from the first commit: posted when a user account is saved after login; tells whether it is an existing (old) user.
package unnamed;

public class AccountUpdatedEvent extends BaseEvent {

    private final String userId;
    private final String token;
    private final boolean oldUser;

    public AccountUpdatedEvent(String userId, String token, boolean oldUser) {
        this.userId = userId;
        this.token = token;
        this.oldUser = oldUser;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public boolean isOldUser() {
        return oldUser;
    }

    @Override
    protected String describeFields() {
        return super.describeFields() + ", userId=" + userId + ", oldUser=" + oldUser;
    }
}
