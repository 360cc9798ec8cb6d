/*
 * Scores how complete a user's profile is: each of eight preference keys holding a non-empty value
 * adds its points from ProfilePoints. The sum becomes a percentage of the total, rounded down to a
 * multiple of ten. For users whose country is "CN", email is left out of both the score and the
 * total.
 */
package unnamed;

import com.ef.newlead.data.model.databean.CountryCode;
import com.ef.newlead.data.model.profile.ProfilePoints;

public class ProfileCompletionCalculator {

    private final PreferenceStore preferences;
    private ProfilePoints profilePoints;

    public ProfileCompletionCalculator(PreferenceStore preferences, ProfilePoints profilePoints) {
        this.preferences = preferences;
        this.profilePoints = profilePoints;
    }

    public int calculateCompletion() {
        // When no country is stored, the value of CountryCode.CN is used instead.
        String country = preferences.getString("country_info", CountryCode.CN.getValue());

        String[] keys = {"userLevel2", "userName", "userPhone", "userCity", "userEmail", "userAgeValue", "userPurpose2", "userFocus"};
        int[] scores = {profilePoints.getLevel(), profilePoints.getName(), profilePoints.getPhone(),
                profilePoints.getCity(), profilePoints.getEmail(), profilePoints.getAge(),
                profilePoints.getPurpose(), profilePoints.getFocus()};

        // the email field does not count for users in China
        int score = 0;
        // keys and scores are parallel arrays, and index i pairs a preference key with its points.
        for (int i = 0; i < keys.length; i++) {
            score = country.equals("CN") && keys[i].equals("userEmail") ?
                    score : !preferences.getString(keys[i]).equals("") ?
                    score + scores[i] : score;
        }

        int total = profilePoints.getTotal();
        if (country.equals("CN")) {
            total -= profilePoints.getEmail();
        }

        int percent = score;
        // A total of exactly 100 uses the raw score. Otherwise, for a score of 45 out of a total
        // of 80: 45*100/80 = 56.25, then /100 = 0.5625, then *10 = 5.625, truncated to 5, times 10
        // gives 50.
        if (total != 100) {
            percent = (int) (score * 100 * 1.0f / total / 100.0f * 10.0f) * 10;
        }
        return percent;
    }
}
