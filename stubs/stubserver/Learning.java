// Stand-in for the app's server: each user's lessons - lock state, progress, scores, points, phrasebook, uploads, lesson feedback.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Lesson state per user. V1 shows no locks, so every V1 lesson is open. A V2 lesson is open when
 * it is one of the first open_lessons of the order the user's home shows (units, folders,
 * lessons), when the lesson before it there has ended, or when an earlier end unlocked it. Ending
 * a lesson earns its points ("points" the first time, "redo" later), times 1.5 for a passing score
 * and 2 for a great one; completing a unit or the whole course adds a bonus.
 */
final class Learning {

    static final int CODE_LOCKED = 1101;
    static final int CODE_NO_PHRASES = 1102;
    static final int CODE_UNKNOWN_ACTIVITY = 1103;
    static final int CODE_UNKNOWN_RECORDING = 1104;

    static final class Progress {
        String status = "new";
        Float best;
        Float last;
        /** A score sent (V1) since the lesson last started, used by its end. */
        Float pending;
        /** The base points of a V1 end that came before its score, since the lesson last started. */
        Integer unscoredBase;
        int earned;
        int completions;
        String hash;
    }

    static final class State {
        final Map<String, Progress> lessons = new HashMap<>();
        final Set<String> unlocked = new HashSet<>();
        int points;
        final Map<String, Set<String>> phrases = new LinkedHashMap<>();
        final Set<String> uploads = new HashSet<>();
        final List<JsonObject> activities = new ArrayList<>();
        /** lesson/activity to {starts, ends, open}. */
        final Map<String, int[]> videos = new LinkedHashMap<>();
        /** lesson/type/question to the latest answer. */
        final Map<String, JsonObject> feedback = new LinkedHashMap<>();
    }

    private final Content content;
    private final Map<String, byte[]> files;
    private final Map<String, State> states = new HashMap<>();
    private final Gson gson = new Gson();

    /** files: the server's uploaded files, where recordings are kept and served from. */
    Learning(Content content, Map<String, byte[]> files) {
        this.content = content;
        this.files = files;
    }

    State state(String userId) {
        return states.computeIfAbsent(userId, k -> new State());
    }

    private static Progress progress(State state, String lessonId) {
        return state.lessons.computeIfAbsent(lessonId, k -> new Progress());
    }

    private static boolean completed(State state, String lessonId) {
        Progress progress = state.lessons.get(lessonId);
        return progress != null && progress.completions > 0;
    }

    private boolean unlocked(State state, List<String> order, String lessonId) {
        if (order == content.classicOrder) {
            // V1 shows no locks.
            return true;
        }
        int index = order.indexOf(lessonId);
        return index <= 0 || index < content.openLessons || state.unlocked.contains(lessonId)
                || completed(state, order.get(index - 1));
    }

    private Set<String> locked(State state, List<String> order) {
        Set<String> locked = new LinkedHashSet<>();
        for (String id : order) {
            if (!unlocked(state, order, id)) {
                locked.add(id);
            }
        }
        return locked;
    }

    private static Set<String> strings(JsonObject body, String key) {
        Set<String> values = new LinkedHashSet<>();
        JsonElement array = body.get(key);
        if (array != null && array.isJsonArray()) {
            for (JsonElement value : array.getAsJsonArray()) {
                values.add(value.getAsString());
            }
        }
        return values;
    }

    private static String str(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** HomeLesson: the lesson entry with this user's status, lock, points and best score. */
    private JsonObject homeLesson(State state, Content.Lesson lesson, boolean locked, String cdn, List<String> related) {
        Progress progress = state.lessons.get(lesson.id);
        JsonObject json = new JsonObject();
        json.addProperty("status", progress == null ? "new" : progress.status);
        json.add("lesson", content.item(lesson, cdn, related));
        json.addProperty("earned_points", progress == null ? 0 : progress.earned);
        json.addProperty("locked", locked);
        if (progress != null && progress.best != null) {
            json.addProperty("score", progress.best * 100);
        }
        return json;
    }

    /**
     * POST /5/lesson/home: the V1 list, main lessons each followed by their supporting lessons,
     * with V1's lesson types. Lessons needing a feature the app did not name are left out (and out
     * of related_lessons).
     */
    JsonArray home(String userId, JsonObject body, String cdn) {
        State state = state(userId);
        Set<String> features = strings(body, "features");
        JsonArray list = new JsonArray();
        for (String id : content.classicOrder) {
            Content.Lesson lesson = content.lessons.get(id);
            if (!features.containsAll(lesson.features)) {
                continue;
            }
            List<String> related = new ArrayList<>();
            for (String other : lesson.main == null ? lesson.related : Arrays.asList(lesson.main)) {
                if (features.containsAll(content.lessons.get(other).features)) {
                    related.add(other);
                }
            }
            list.add(classic(homeLesson(state, lesson, !unlocked(state, content.classicOrder, id), cdn, related), lesson));
        }
        return list;
    }

    /** A V1 list entry carries the lesson type as V1 names it. */
    private JsonObject classic(JsonObject homeLesson, Content.Lesson lesson) {
        homeLesson.getAsJsonObject("lesson").addProperty("lesson_type", lesson.classicType(content.course));
        return homeLesson;
    }

    /** POST /1/unit/home: the units the app can show, with their folders, and the user's points. */
    JsonObject unitHome(String userId, JsonObject body, String cdn) {
        State state = state(userId);
        Set<String> features = strings(body, "features");
        List<String> unitFeatures = new ArrayList<>();
        for (JsonElement feature : content.course.getAsJsonArray("unit_features")) {
            unitFeatures.add(feature.getAsString());
        }
        JsonArray units = new JsonArray();
        if (features.containsAll(unitFeatures)) {
            for (Content.Unit unit : content.units) {
                JsonObject json = new JsonObject();
                json.addProperty("id", unit.id);
                json.add("features", gson.toJsonTree(unitFeatures));
                json.add("content", content.item(content.lessons.get(unit.content), cdn, new ArrayList<>()));
                JsonArray folders = new JsonArray();
                for (Map.Entry<String, List<String>> folder : unit.folders.entrySet()) {
                    JsonObject group = Content.copy(content.course.getAsJsonObject("folders").getAsJsonObject(folder.getKey())).getAsJsonObject();
                    group.addProperty("id", unit.id + "-" + folder.getKey().toLowerCase(Locale.ROOT));
                    group.addProperty("type", folder.getKey());
                    JsonArray lessons = new JsonArray();
                    for (String id : folder.getValue()) {
                        lessons.add(homeLesson(state, content.lessons.get(id),
                                !unlocked(state, content.courseOrder, id), cdn, new ArrayList<>()));
                    }
                    group.add("lessons", lessons);
                    folders.add(group);
                }
                json.add("folders", folders);
                units.add(json);
            }
        }
        JsonObject home = new JsonObject();
        home.add("units", units);
        home.addProperty("points", state.points);
        return home;
    }

    /**
     * POST /2/lesson/start and /1/unit/lesson/start: an open lesson starts (a locked one is
     * refused). The V2 answer names the two offer pictures for the lesson's end page.
     */
    JsonObject start(String userId, JsonObject body, boolean unit, String cdn) {
        State state = state(userId);
        Content.Lesson lesson = content.lesson(str(body, "lesson_id"));
        List<String> order = unit ? content.courseOrder : content.classicOrder;
        if (!unlocked(state, order, lesson.id)) {
            throw new StubServer.Failure(200, CODE_LOCKED, "Lesson " + lesson.id + " is locked");
        }
        Progress progress = progress(state, lesson.id);
        if (progress.completions == 0) {
            progress.status = "started";
        }
        progress.pending = null;
        progress.unscoredBase = null;
        progress.hash = str(body, "lesson_hash");
        if (!unit) {
            return null;
        }
        JsonObject images = new JsonObject();
        images.addProperty("ec", cdn + "odb/ec.png");
        images.addProperty("el", cdn + "odb/el.png");
        JsonObject json = new JsonObject();
        json.add("odb_images", images);
        return json;
    }

    /**
     * A LessonScore's result from 0 to 1: the entry without activity id carries the total;
     * without it, the mean of the activities. Scores above 1 are read as percentages.
     */
    private static Float score(JsonObject body) {
        JsonElement scores = body.get("scores");
        if (scores == null || !scores.isJsonArray() || scores.getAsJsonArray().size() == 0) {
            return null;
        }
        Float total = null;
        float sum = 0;
        int count = 0;
        for (JsonElement element : scores.getAsJsonArray()) {
            JsonObject entry = element.getAsJsonObject();
            JsonElement value = entry.has("score") ? entry.get("score") : entry.get("scoreValue");
            if (value == null || value.isJsonNull()) {
                continue;
            }
            float score = value.getAsFloat();
            score = score > 1 ? score / 100 : score;
            score = Math.max(0, Math.min(1, score));
            String activity = str(entry, "activity_id");
            if (activity == null || activity.isEmpty()) {
                total = score;
            } else {
                sum += score;
                count++;
            }
        }
        return total != null ? total : count > 0 ? sum / count : null;
    }

    /**
     * POST /3/lesson/score (V1): keeps the score for the lesson's end; when the end came first,
     * its points become what they would have been with the score.
     */
    void saveScore(String userId, JsonObject body) {
        State state = state(userId);
        Content.Lesson lesson = content.lesson(str(body, "lesson_id"));
        Float score = score(body);
        if (score == null) {
            throw new StubServer.Failure(400, 400, "scores are missing");
        }
        Progress progress = progress(state, lesson.id);
        progress.pending = score;
        progress.last = score;
        progress.best = progress.best == null ? score : Math.max(progress.best, score);
        if (progress.unscoredBase != null) {
            int more = points(progress.unscoredBase, score) - points(progress.unscoredBase, null);
            progress.earned += more;
            state.points += more;
            progress.unscoredBase = null;
            progress.pending = null;
        }
    }

    /**
     * POST /2/lesson/end (V1): the lesson ends with the score sent since it started; the app may
     * send that score after the end, which then settles the points.
     */
    void end(String userId, JsonObject body) {
        State state = state(userId);
        Content.Lesson lesson = content.lesson(str(body, "lesson_id"));
        Progress progress = progress(state, lesson.id);
        Float score = progress.pending;
        progress.pending = null;
        JsonObject result = complete(state, lesson, score, content.classicOrder);
        progress.unscoredBase = score == null ? result.get("base_points").getAsInt() : null;
    }

    /** POST /2/unit/lesson/end (V2): records the scores, ends the lesson, answers LessonEndBean. */
    JsonObject endUnit(String userId, JsonObject body) {
        State state = state(userId);
        Content.Lesson lesson = content.lesson(str(body, "lesson_id"));
        Float score = score(body);
        if (score != null) {
            Progress progress = progress(state, lesson.id);
            progress.last = score;
            progress.best = progress.best == null ? score : Math.max(progress.best, score);
        }
        return complete(state, lesson, score, content.courseOrder);
    }

    private boolean unitComplete(State state, Content.Unit unit) {
        for (String id : unit.lessons()) {
            if (!completed(state, id)) {
                return false;
            }
        }
        return true;
    }

    private JsonObject complete(State state, Content.Lesson lesson, Float score, List<String> order) {
        if (!unlocked(state, order, lesson.id)) {
            throw new StubServer.Failure(200, CODE_LOCKED, "Lesson " + lesson.id + " is locked");
        }
        Set<String> lockedBefore = locked(state, order);
        Progress progress = progress(state, lesson.id);
        boolean first = progress.completions == 0;
        progress.completions++;
        progress.status = "completed";

        int base = first ? lesson.points : lesson.redo;
        int points = points(base, score);

        Content.Unit unit = content.unitOf(lesson.id);
        boolean unitDone = unit != null && unitComplete(state, unit);
        boolean allDone = true;
        for (Content.Unit each : content.units) {
            allDone &= unitComplete(state, each);
        }
        String type;
        int bonus = 0;
        String nextLesson = null;
        String nextUnit = null;
        if (!first) {
            type = "redo";
        } else if (allDone) {
            type = "all_done";
            bonus = content.course.get("unit_bonus").getAsInt() + content.course.get("course_bonus").getAsInt();
        } else if (unitDone) {
            type = "unit_done";
            bonus = content.course.get("unit_bonus").getAsInt();
        } else {
            type = "first";
        }
        if (type.equals("unit_done")) {
            int index = content.units.indexOf(unit);
            for (int i = 1; i <= content.units.size() && nextUnit == null; i++) {
                Content.Unit candidate = content.units.get((index + i) % content.units.size());
                if (!unitComplete(state, candidate)) {
                    nextUnit = candidate.id;
                    nextLesson = firstIncomplete(state, candidate.lessons(), null);
                }
            }
        } else if (unit != null && !type.equals("all_done")) {
            nextLesson = firstIncomplete(state, unit.lessons(), lesson.id);
            // The app looks the next lesson up in the unit named with it.
            nextUnit = nextLesson == null ? null : unit.id;
        }
        progress.earned += points;
        state.points += points + bonus;

        List<String> unlockedNow = new ArrayList<>();
        Set<String> lockedAfter = locked(state, order);
        for (String id : lockedBefore) {
            if (!lockedAfter.contains(id)) {
                unlockedNow.add(id);
                state.unlocked.add(id);
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("points", points);
        json.addProperty("bonus_points", bonus);
        json.addProperty("base_points", base);
        json.addProperty("next_lesson", nextLesson);
        json.addProperty("next_unit", nextUnit);
        json.add("unlock_lessons", gson.toJsonTree(unlockedNow));
        return json;
    }

    /** The points of an end: its base times 1.5 for a passing score (no score counts as one), 2 for a great one. */
    private int points(int base, Float score) {
        float result = score == null ? content.passScore : score;
        float multiple = result >= content.greatScore ? 2f : result >= content.passScore ? 1.5f : 1f;
        return Math.round(base * multiple);
    }

    /** The first lesson not yet ended after the given one (wrapping round), else null. */
    private static String firstIncomplete(State state, List<String> lessons, String after) {
        int start = after == null ? 0 : lessons.indexOf(after) + 1;
        for (int i = 0; i < lessons.size(); i++) {
            String id = lessons.get((start + i) % lessons.size());
            if (!id.equals(after) && !completed(state, id)) {
                return id;
            }
        }
        return null;
    }

    /**
     * POST /5/lesson/suggest: up to three open lessons not yet ended, related to the given one
     * (its supporting lessons, or its main lesson and that one's other supporting lessons), then
     * the following main lessons, then the others in the V1 order; only lessons whose features the
     * app named.
     */
    JsonArray suggest(String userId, JsonObject body, String cdn) {
        State state = state(userId);
        Content.Lesson lesson = content.lesson(str(body, "lesson_id"));
        Set<String> features = strings(body, "features");
        String main = lesson.main != null ? lesson.main : lesson.related.isEmpty() ? null : lesson.id;
        Set<String> candidates = new LinkedHashSet<>();
        if (main != null) {
            candidates.add(main);
            candidates.addAll(content.lessons.get(main).related);
            int index = content.classicOrder.indexOf(main);
            for (String id : content.classicOrder.subList(index + 1, content.classicOrder.size())) {
                if (!content.lessons.get(id).related.isEmpty()) {
                    candidates.add(id);
                }
            }
            candidates.addAll(content.classicOrder);
        } else {
            Content.Unit unit = content.unitOf(lesson.id);
            if (unit != null) {
                candidates.addAll(unit.lessons());
            }
        }
        JsonArray list = new JsonArray();
        for (String id : candidates) {
            Content.Lesson candidate = content.lessons.get(id);
            if (list.size() < 3 && !id.equals(lesson.id) && !completed(state, id)
                    && features.containsAll(candidate.features)) {
                List<String> related = candidate.main == null ? candidate.related : Arrays.asList(candidate.main);
                list.add(classic(homeLesson(state, candidate, false, cdn, related), candidate));
            }
        }
        return list;
    }

    /** POST /2/phrasebook/save: the lesson's phrases (by id) go into the user's phrasebook. */
    void savePhrases(String userId, JsonObject body) {
        State state = state(userId);
        Content.Lesson lesson = content.lesson(str(body, "lesson_id"));
        Set<String> known = new LinkedHashSet<>();
        for (String id : strings(body, "phrases")) {
            if (lesson.phrases.containsKey(id)) {
                known.add(id);
            }
        }
        if (known.isEmpty()) {
            throw new StubServer.Failure(200, CODE_NO_PHRASES, "No phrase of lesson " + lesson.id + " was sent");
        }
        state.phrases.computeIfAbsent(lesson.id, k -> new LinkedHashSet<>()).addAll(known);
    }

    /**
     * POST /2/phrasebook/all: per lesson (in course order) the phrases the user saved, each with
     * its translation for the culture code sent ("zh-cn", "zh_CN"; none sent: all).
     */
    JsonArray allPhrases(String userId, JsonObject body, String cdn) {
        State state = state(userId);
        String culture = str(body, "culture_code");
        culture = culture == null || culture.isEmpty() ? null : culture.toLowerCase(Locale.ROOT).replace('_', '-');
        JsonArray list = new JsonArray();
        for (Content.Lesson lesson : content.lessons.values()) {
            Set<String> saved = state.phrases.get(lesson.id);
            if (saved == null) {
                continue;
            }
            JsonArray phrases = new JsonArray();
            for (String id : saved) {
                phrases.add(content.phrase(lesson.phrases.get(id), culture));
            }
            JsonObject entry = new JsonObject();
            entry.add("lesson", content.item(lesson, cdn, lesson.related));
            entry.add("phrases", phrases);
            list.add(entry);
        }
        return list;
    }

    /** POST /2/lesson/share: the share text for the lesson with the user's score, and its page. */
    JsonObject share(String userId, JsonObject body, String host) {
        State state = state(userId);
        Content.Lesson lesson = content.lesson(str(body, "lesson_id"));
        String culture = str(body, "culture_code");
        culture = culture == null ? null : culture.toLowerCase(Locale.ROOT).replace('_', '-');
        String title = lesson.title(culture);
        Progress progress = state.lessons.get(lesson.id);
        JsonObject json = new JsonObject();
        json.addProperty("title", title);
        json.addProperty("description", progress != null && progress.best != null
                ? String.format(Locale.ENGLISH, "I scored %d%% in \"%s\". Learn English with me!",
                Math.round(progress.best * 100), title)
                : String.format(Locale.ENGLISH, "I am learning \"%s\". Learn English with me!", title));
        json.addProperty("link", "http://" + host + "/share/" + lesson.id + "?user=" + userId);
        return json;
    }

    /** POST /2/user/voice/Upload: keeps each recording and answers their addresses in part order. */
    JsonArray uploadVoice(String userId, List<StubServer.Part> parts, String cdn) {
        State state = state(userId);
        JsonArray urls = new JsonArray();
        for (StubServer.Part part : parts) {
            if (part.data.length == 0) {
                throw new StubServer.Failure(400, 400, "Recording " + part.name + " is empty");
            }
            String file = part.fileName != null ? part.fileName : part.name;
            String path = "voice/" + userId + "/" + (state.uploads.size() + 1) + "-" + file.replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(path, part.data);
            state.uploads.add(path);
            urls.add(cdn + path);
        }
        if (urls.size() == 0) {
            throw new StubServer.Failure(400, 400, "No recording was sent");
        }
        return urls;
    }

    /** POST /2/user/activity/Save: an activity's answers; each recording must be one of the user's uploads. Prints the phrases with their takes. */
    void saveActivity(String userId, JsonObject body) {
        State state = state(userId);
        Content.Lesson lesson = content.lesson(str(body, "lesson_id"));
        String activityId = activity(lesson, body);
        JsonObject data = body.getAsJsonObject("activity_data");
        List<String> takes = new ArrayList<>();
        if (data != null && data.has("phrases")) {
            for (JsonElement element : data.getAsJsonArray("phrases")) {
                String recording = str(element.getAsJsonObject(), "recording");
                if (recording != null && !recording.isEmpty()) {
                    int at = recording.indexOf("voice/");
                    if (at < 0 || !state.uploads.contains(recording.substring(at))) {
                        throw new StubServer.Failure(200, CODE_UNKNOWN_RECORDING, "Not an uploaded recording: " + recording);
                    }
                    takes.add(str(element.getAsJsonObject(), "id") + " " + recording.substring(recording.lastIndexOf('/') + 1));
                }
            }
        }
        state.activities.add(Content.copy(body).getAsJsonObject());
        // What a person at the host sees of the answers: each phrase with its take's file.
        System.out.println("Activity " + lesson.id + "/" + activityId + ": " + String.join(", ", takes));
    }

    private static String activity(Content.Lesson lesson, JsonObject body) {
        String activity = str(body, "activity_id");
        if (activity == null || !lesson.activityIds.contains(activity)) {
            throw new StubServer.Failure(200, CODE_UNKNOWN_ACTIVITY, "Lesson " + lesson.id + " has no activity " + activity);
        }
        return activity;
    }

    /** POST /4/lesson/video/start and /end: counts the plays and completed plays of a video. */
    void video(String userId, JsonObject body, boolean start) {
        State state = state(userId);
        Content.Lesson lesson = content.lesson(str(body, "lesson_id"));
        int[] counts = state.videos.computeIfAbsent(lesson.id + "/" + activity(lesson, body), k -> new int[3]);
        if (start) {
            counts[0]++;
            counts[2] = 1;
        } else {
            counts[1]++;
            counts[2] = 0;
        }
    }

    /** POST /feedback/Send: the latest answer per lesson, kind (complete, quit) and question. */
    void sendFeedback(String userId, JsonObject body) {
        State state = state(userId);
        Content.Lesson lesson = content.lesson(str(body, "lesson_id"));
        String type = str(body, "type");
        JsonElement feedback = body.get("feedback");
        if (type == null || type.isEmpty() || feedback == null || !feedback.isJsonObject()
                || str(feedback.getAsJsonObject(), "id") == null) {
            throw new StubServer.Failure(400, 400, "type and feedback.id are required");
        }
        JsonObject entry = Content.copy(body).getAsJsonObject();
        entry.addProperty("lesson_hash", lesson.hash);
        state.feedback.put(lesson.id + "/" + type + "/" + str(feedback.getAsJsonObject(), "id"), entry);
    }

    /** POST /feedback/Query: the question sets the user has answered, for one lesson or all. */
    JsonArray queryFeedback(String userId, JsonObject body) {
        State state = state(userId);
        String lessonId = str(body, "lesson_id");
        JsonArray list = new JsonArray();
        for (JsonObject entry : state.feedback.values()) {
            if (lessonId == null || lessonId.isEmpty() || lessonId.equals(str(entry, "lesson_id"))) {
                list.add(entry);
            }
        }
        return list;
    }

    /**
     * What a teacher would have seen of the user: ended lessons in order, and the best score per
     * lesson type (VOCABULARY, SPEAKING, ...).
     */
    List<Content.Lesson> endedLessons(String userId) {
        State state = state(userId);
        List<Content.Lesson> ended = new ArrayList<>();
        for (Content.Lesson lesson : content.lessons.values()) {
            if (completed(state, lesson.id)) {
                ended.add(lesson);
            }
        }
        return ended;
    }

    Float bestScore(String userId, String... lessonTypes) {
        State state = state(userId);
        Float best = null;
        List<String> types = Arrays.asList(lessonTypes);
        for (Content.Lesson lesson : content.lessons.values()) {
            Progress progress = state.lessons.get(lesson.id);
            if (progress != null && progress.best != null && (types.isEmpty() || types.contains(lesson.type()))) {
                best = best == null ? progress.best : Math.max(best, progress.best);
            }
        }
        return best;
    }
}
