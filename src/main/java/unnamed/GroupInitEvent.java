// App class absent from the first commit: posted when the user's A/B test group is known (token, user id, group).
package unnamed;

public class GroupInitEvent extends BaseEvent {

    private final String token;
    private final String uid;
    private final String abTestGroup;

    public GroupInitEvent(String token, String uid, String abTestGroup) {
        this.token = token;
        this.uid = uid;
        this.abTestGroup = abTestGroup;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getAbTestGroup() {
        return abTestGroup;
    }

    @Override
    protected String describeFields() {
        return super.describeFields() + ", uid=" + uid + ", abTestGroup=" + abTestGroup;
    }
}
