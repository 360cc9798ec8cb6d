// Stand-in for the app's server: the course data set, read at start and built into the lesson files its CDN serves.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The data set (course.json, lessons/*.json, centers.json, ads.json, pronunciations.json, pages/)
 * and what is built from it at start. pages/&lt;path&gt;.html is the web page at /&lt;path&gt; (tips, blog);
 * the data set names such a page http://{host}/&lt;path&gt;, {host} being the address the app asked
 * for the lesson file or ads that carry it. Per lesson the CDN serves, under "<lesson id>/":
 * <ul>
 * <li>lesson.json - the Lesson the app parses (lesson_src, saved as download/&lt;id&gt;/&lt;id&gt;.json), with
 * its hash and media hash;</li>
 * <li>media.zip - every media file and picture the lesson names, flat, unpacked into
 * download/&lt;id&gt;/ (media_src);</li>
 * <li>asr.zip - "&lt;id&gt;/&lt;id&gt;.lm" and "&lt;id&gt;/&lt;id&gt;.dict" for speech recognition, unpacked into
 * download/&lt;id&gt;/asr/ (asr_assets, a name relative to the lesson folder);</li>
 * <li>phrases/&lt;file&gt; - the audio of each phrase, fetched one by one;</li>
 * <li>the cover pictures named in the lesson list (cover.png, large.png, ...).</li>
 * </ul>
 * Pictures are one-colour PNGs, audio and video the small mp3 and mp4 of the app's own assets.
 */
final class Content {

    static final String[] FOLDERS = {"LEARN", "TRY", "APPLY"};

    /** LessonItemInfo / Lesson picture fields and the file each one names. */
    static final String[][] COVERS = {{"image", "cover.png"}, {"image_large", "large.png"},
            {"image_large2", "large2.png"}, {"image_square", "square.png"}, {"image_small", "small.png"}};

    /** Keys whose string value names a picture file of the lesson. */
    static final Set<String> PICTURE_KEYS = new LinkedHashSet<>(Arrays.asList("image", "avatar", "avatar_eur",
            "end_image", "action_icon"));

    static final Pattern WORD = Pattern.compile("[a-z]+(?:'[a-z]+)?");

    static final class Lesson {
        final String id;
        final JsonObject data;
        String unitId;
        boolean unitContent;
        /** V1: the main lesson this one supports, or null for a main lesson and unit lessons. */
        String main;
        final List<String> related = new ArrayList<>();
        final Set<String> activityIds = new LinkedHashSet<>();
        /** Phrase id to the PhraseBean the phrasebook answers. */
        final Map<String, JsonObject> phrases = new LinkedHashMap<>();
        final List<String> features = new ArrayList<>();
        int points;
        int redo;
        String hash;
        String mediaHash;
        boolean asr;

        Lesson(String id, JsonObject data) {
            this.id = id;
            this.data = data;
        }

        String type() {
            return data.get("lesson_type").getAsString();
        }

        /** The type as the V1 lesson list names it (course.json classic_types; V1 has no expressions or grammar). */
        String classicType(JsonObject course) {
            JsonElement classic = course.getAsJsonObject("classic_types").get(type());
            return classic == null ? type() : classic.getAsString();
        }

        String title(String cultureCode) {
            JsonElement local = cultureCode == null ? null : data.get("title-" + cultureCode);
            return local != null ? local.getAsString() : data.get("title").getAsString();
        }
    }

    static final class Unit {
        final String id;
        final String content;
        final Map<String, List<String>> folders = new LinkedHashMap<>();

        Unit(String id, String content) {
            this.id = id;
            this.content = content;
        }

        List<String> lessons() {
            List<String> all = new ArrayList<>();
            for (List<String> ids : folders.values()) {
                all.addAll(ids);
            }
            return all;
        }
    }

    final JsonObject course;
    final JsonObject centers;
    final JsonArray ads;
    final Map<String, Lesson> lessons = new LinkedHashMap<>();
    final List<Unit> units = new ArrayList<>();
    /** V2 order: units, their folders LEARN, TRY, APPLY, their lessons. */
    final List<String> courseOrder = new ArrayList<>();
    /** V1 order: each main lesson followed by the lessons that support it. */
    final List<String> classicOrder = new ArrayList<>();
    /** CDN path (below the CDN root) to bytes. */
    final Map<String, byte[]> files = new HashMap<>();
    /** Web page path ("/tips/cafe") to its HTML. */
    final Map<String, byte[]> pages = new HashMap<>();
    final float passScore;
    final float greatScore;
    final int openLessons;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, String> pronunciations = new HashMap<>();
    private final byte[] mp3;
    private final byte[] mp4;

    private Content(Path dataDir, Path mediaDir) throws IOException {
        course = read(dataDir.resolve("course.json")).getAsJsonObject();
        centers = read(dataDir.resolve("centers.json")).getAsJsonObject();
        ads = read(dataDir.resolve("ads.json")).getAsJsonArray();
        Path pageDir = dataDir.resolve("pages");
        try (Stream<Path> walk = Files.walk(pageDir)) {
            for (Path page : (Iterable<Path>) walk.filter(f -> f.toString().endsWith(".html"))::iterator) {
                String path = pageDir.relativize(page).toString().replace('\\', '/');
                pages.put("/" + path.substring(0, path.length() - 5), Files.readAllBytes(page));
            }
        }
        for (Map.Entry<String, JsonElement> entry : read(dataDir.resolve("pronunciations.json"))
                .getAsJsonObject().entrySet()) {
            pronunciations.put(entry.getKey(), entry.getValue().getAsString());
        }
        mp3 = Files.readAllBytes(mediaDir.resolve("correct_answer.mp3"));
        mp4 = Files.readAllBytes(mediaDir.resolve("welcome.mp4"));
        passScore = course.get("pass_score").getAsFloat();
        greatScore = course.get("great_score").getAsFloat();
        openLessons = course.get("open_lessons").getAsInt();

        for (JsonElement element : course.getAsJsonArray("units")) {
            JsonObject json = element.getAsJsonObject();
            Unit unit = new Unit(json.get("id").getAsString(), json.get("content").getAsString());
            load(dataDir, unit.content, unit.id).unitContent = true;
            JsonObject folders = json.getAsJsonObject("folders");
            for (String type : FOLDERS) {
                List<String> ids = new ArrayList<>();
                for (JsonElement id : folders.getAsJsonArray(type)) {
                    ids.add(id.getAsString());
                    load(dataDir, id.getAsString(), unit.id);
                    courseOrder.add(id.getAsString());
                }
                unit.folders.put(type, ids);
            }
            units.add(unit);
        }
        for (Map.Entry<String, JsonElement> entry : course.getAsJsonObject("classic").entrySet()) {
            Lesson main = classic(dataDir, entry.getKey());
            classicOrder.add(main.id);
            for (JsonElement id : entry.getValue().getAsJsonArray()) {
                Lesson related = classic(dataDir, id.getAsString());
                related.main = main.id;
                main.related.add(related.id);
                classicOrder.add(related.id);
            }
        }
        for (Lesson lesson : lessons.values()) {
            build(lesson);
        }
        for (JsonElement ad : ads) {
            files.put("ads/" + ad.getAsJsonObject().get("name").getAsString() + ".png",
                    png("ad-" + ad.getAsJsonObject().get("name").getAsString(), 360, 160));
        }
        for (JsonElement teacher : centers.getAsJsonArray("teachers")) {
            String avatar = teacher.getAsJsonObject().get("avatar").getAsString();
            files.put("teachers/" + avatar, png(avatar, 120, 120));
        }
        files.put("odb/ec.png", png("odb-ec", 360, 200));
        files.put("odb/el.png", png("odb-el", 360, 200));
    }

    /** Reads the data set in dataDir; mediaDir holds correct_answer.mp3 and welcome.mp4. */
    static Content load(Path dataDir, Path mediaDir) throws IOException {
        return new Content(dataDir, mediaDir);
    }

    Lesson lesson(String id) {
        Lesson lesson = id == null ? null : lessons.get(id);
        if (lesson == null) {
            throw new StubServer.Failure(404, 404, "No such lesson: " + id);
        }
        return lesson;
    }

    Unit unitOf(String lessonId) {
        for (Unit unit : units) {
            if (unit.lessons().contains(lessonId)) {
                return unit;
            }
        }
        return null;
    }

    /** A lesson of the V1 list: one of the units' or one only V1 plays. */
    private Lesson classic(Path dataDir, String id) throws IOException {
        return lessons.containsKey(id) ? lessons.get(id) : load(dataDir, id, null);
    }

    private Lesson load(Path dataDir, String id, String unitId) throws IOException {
        if (lessons.containsKey(id)) {
            throw new IllegalStateException("Lesson " + id + " is listed twice in course.json");
        }
        Path file = dataDir.resolve("lessons").resolve(id + ".json");
        if (!Files.isRegularFile(file)) {
            throw new IOException("Lesson file missing: " + file);
        }
        Lesson lesson = new Lesson(id, read(file).getAsJsonObject());
        lesson.unitId = unitId;
        lessons.put(id, lesson);
        return lesson;
    }

    /**
     * LessonItemInfo of a lesson: the lesson list entry, with the download addresses under cdn.
     * Unit content carries its "image" as a whole address, since the home cards load it as is.
     */
    JsonObject item(Lesson lesson, String cdn, List<String> related) {
        JsonObject json = new JsonObject();
        json.addProperty("id", lesson.id);
        copyLocalized(lesson.data, json, "title", "description", "category");
        json.addProperty("lesson_type", lesson.type());
        json.addProperty("lesson_type_num", lesson.unitContent ? 3 : lesson.main == null && !lesson.related.isEmpty() ? 1 : 2);
        JsonArray tags = new JsonArray();
        tags.add(lesson.data.get("category").getAsString());
        json.add("tags", tags);
        for (String[] cover : COVERS) {
            json.addProperty(cover[0], lesson.unitContent && cover[0].equals("image") ? cdn + lesson.id + "/" + cover[1] : cover[1]);
        }
        json.add("related_lessons", gson.toJsonTree(related));
        json.add("features", gson.toJsonTree(lesson.features));
        json.add("dependencies", new JsonArray());
        json.addProperty("lesson_src", cdn + lesson.id + "/lesson.json");
        json.addProperty("lesson_hash", lesson.hash);
        json.addProperty("media_src", cdn + lesson.id + "/media.zip");
        json.addProperty("media_hash", lesson.mediaHash);
        if (lesson.asr) {
            json.addProperty("asr_assets", "asr.zip");
        }
        return json;
    }

    /**
     * The PhraseBean of a phrase for the phrasebook: its text, sound mark and audio, and the
     * translation for cultureCode (all translations when cultureCode is null).
     */
    JsonObject phrase(JsonObject phrase, String cultureCode) {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : phrase.entrySet()) {
            String key = entry.getKey();
            if (!key.startsWith("sentence-") || cultureCode == null || key.equals("sentence-" + cultureCode)) {
                json.add(key, entry.getValue());
            }
        }
        return json;
    }

    private void build(Lesson lesson) throws IOException {
        JsonObject data = lesson.data;
        if (!data.has("title") || !data.has("lesson_type") || !data.has("category")
                || !data.has("activities")) {
            throw new IllegalStateException("Lesson " + lesson.id + " needs title, category, lesson_type and activities");
        }
        lesson.points = data.has("points") ? data.get("points").getAsInt() : 10;
        lesson.redo = data.has("redo") ? data.get("redo").getAsInt() : lesson.points / 2;
        if (data.has("features")) {
            for (JsonElement feature : data.getAsJsonArray("features")) {
                lesson.features.add(feature.getAsString());
            }
        }
        JsonArray activities = copy(data.getAsJsonArray("activities")).getAsJsonArray();
        for (JsonElement activity : activities) {
            lesson.activityIds.add(activity.getAsJsonObject().get("id").getAsString());
        }

        Map<String, byte[]> media = new TreeMap<>();
        Set<String> phraseAudio = new LinkedHashSet<>();
        List<String> texts = new ArrayList<>();
        JsonObject ending = ending(lesson, activities);
        scan(lesson, activities, false, media, phraseAudio, texts);
        scan(lesson, ending, false, media, phraseAudio, texts);
        for (String[] cover : COVERS) {
            byte[] picture = png(lesson.id + "/" + cover[1], 360, 200);
            media.put(cover[1], picture);
            files.put(lesson.id + "/" + cover[1], picture);
        }
        for (String name : phraseAudio) {
            files.put(lesson.id + "/phrases/" + name, mediaBytes(lesson, name));
        }
        byte[] mediaZip = zip(media);
        lesson.mediaHash = md5(mediaZip);
        files.put(lesson.id + "/media.zip", mediaZip);

        Set<String> words = new TreeSet<>();
        List<List<String>> sentences = new ArrayList<>();
        for (String text : texts) {
            Matcher matcher = WORD.matcher(text.toLowerCase(Locale.ROOT).replace('\u2019', '\''));
            List<String> sentence = new ArrayList<>();
            while (matcher.find()) {
                sentence.add(matcher.group());
            }
            if (!sentence.isEmpty()) {
                sentences.add(sentence);
                words.addAll(sentence);
            }
        }
        lesson.asr = !sentences.isEmpty();
        if (lesson.asr) {
            Map<String, byte[]> asr = new TreeMap<>();
            asr.put(lesson.id + "/" + lesson.id + ".lm", languageModel(sentences).getBytes(StandardCharsets.UTF_8));
            StringBuilder dict = new StringBuilder();
            for (String word : words) {
                dict.append(word).append(' ').append(pronounce(word)).append('\n');
            }
            asr.put(lesson.id + "/" + lesson.id + ".dict", dict.toString().getBytes(StandardCharsets.UTF_8));
            files.put(lesson.id + "/asr.zip", zip(asr));
        }

        JsonObject json = new JsonObject();
        json.addProperty("id", lesson.id);
        copyLocalized(data, json, "title", "description");
        JsonArray tags = new JsonArray();
        tags.add(data.get("category").getAsString());
        json.add("tags", tags);
        for (String[] cover : COVERS) {
            json.addProperty(cover[0], cover[1]);
        }
        json.addProperty("lesson_type", lesson.type());
        json.addProperty("lesson_type_num", lesson.unitContent ? 3 : lesson.main == null && !lesson.related.isEmpty() ? 1 : 2);
        json.addProperty("points", lesson.points);
        json.addProperty("redo", lesson.redo);
        json.addProperty("skippable", false);
        json.add("ending", ending);
        json.add("activities", activities);
        json.addProperty("mediaHash", lesson.mediaHash);
        lesson.hash = md5(gson.toJson(json).getBytes(StandardCharsets.UTF_8));
        json.addProperty("hash", lesson.hash);
        files.put(lesson.id + "/lesson.json", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The lesson's "ending" block: the data set's own, over a default with the large cover as
     * final picture and, for word and expression lessons, the key phrases as what was learned.
     */
    private JsonObject ending(Lesson lesson, JsonArray activities) {
        JsonObject ending = new JsonObject();
        ending.addProperty("action_icon", "square.png");
        ending.addProperty("action_label", "Continue");
        ending.addProperty("action_label-zh-cn", "继续");
        ending.addProperty("learned_display", "row");
        JsonObject colour = new JsonObject();
        int rgb = colour(lesson.id);
        colour.addProperty("a", 255);
        colour.addProperty("r", rgb >> 16 & 0xFF);
        colour.addProperty("g", rgb >> 8 & 0xFF);
        colour.addProperty("b", rgb & 0xFF);
        ending.add("final_background_color", colour);
        JsonObject finalMedia = new JsonObject();
        finalMedia.addProperty("image", "large.png");
        ending.add("final_media", finalMedia);
        ending.addProperty("user_voice_only", false);
        if (lesson.type().equals("VOCABULARY") || lesson.type().equals("EXPRESSIONS")) {
            JsonArray learned = new JsonArray();
            collectLearned(activities, learned);
            ending.add("learned", learned);
        }
        if (lesson.data.has("ending")) {
            for (Map.Entry<String, JsonElement> entry : lesson.data.getAsJsonObject("ending").entrySet()) {
                ending.add(entry.getKey(), copy(entry.getValue()));
            }
        }
        return ending;
    }

    /** Every dialogue line with a phrase: the phrase as learned, the line as its description. */
    private static void collectLearned(JsonElement element, JsonArray learned) {
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                collectLearned(child, learned);
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.has("speaker") && object.has("phrase") && object.has("text")) {
                JsonObject phrase = object.getAsJsonObject("phrase");
                JsonObject item = new JsonObject();
                item.add("original", phrase.get("sentence"));
                item.add("desc", object.get("text"));
                if (phrase.has("sentence-zh-cn")) {
                    item.add("desc-zh-cn", phrase.get("sentence-zh-cn"));
                }
                learned.add(item);
            }
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                collectLearned(entry.getValue(), learned);
            }
        }
    }

    /**
     * Walks the lesson JSON: media objects ("media") name files for media.zip, picture keys name
     * pictures for it, any other "source" names phrase audio; objects with an id and a sentence are
     * phrases; sentences and dialogue lines are what speech recognition must know.
     */
    private void scan(Lesson lesson, JsonElement element, boolean inMedia, Map<String, byte[]> media,
                      Set<String> phraseAudio, List<String> texts) {
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                scan(lesson, child, false, media, phraseAudio, texts);
            }
            return;
        }
        if (!element.isJsonObject()) {
            return;
        }
        JsonObject object = element.getAsJsonObject();
        if (object.has("id") && object.has("sentence") && object.get("sentence").isJsonPrimitive()) {
            JsonObject phrase = new JsonObject();
            for (Map.Entry<String, JsonElement> field : object.entrySet()) {
                String key = field.getKey();
                if (key.equals("id") || key.equals("sentence") || key.startsWith("sentence-")
                        || key.equals("ipa") || key.equals("source")) {
                    phrase.add(key, field.getValue());
                }
            }
            lesson.phrases.putIfAbsent(object.get("id").getAsString(), phrase);
            texts.add(object.get("sentence").getAsString());
        } else if (object.has("speaker") && object.has("text")) {
            texts.add(object.get("text").getAsString());
        }
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                String name = value.getAsString();
                if (key.equals("source")) {
                    if (inMedia) {
                        media.put(name, mediaBytes(lesson, name));
                    } else {
                        phraseAudio.add(name);
                    }
                } else if (PICTURE_KEYS.contains(key) && isFileName(name)) {
                    media.put(name, mediaBytes(lesson, name));
                }
            } else {
                scan(lesson, value, key.equals("media") || key.equals("final_media"), media, phraseAudio, texts);
            }
        }
    }

    private static boolean isFileName(String name) {
        return !name.isEmpty() && !name.contains("/") && name.contains(".");
    }

    private byte[] mediaBytes(Lesson lesson, String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".mp3")) {
            return mp3;
        } else if (lower.endsWith(".mp4")) {
            return mp4;
        } else if (lower.endsWith(".png") || lower.endsWith(".jpg")) {
            return png(lesson.id + "/" + name, 240, 160);
        }
        throw new IllegalStateException("Lesson " + lesson.id + " names " + name
                + ": only .mp3, .mp4, .png and .jpg files can be made");
    }

    /**
     * An ARPA bigram model of the sentences: maximum-likelihood unigrams, bigrams with absolute
     * discounting (0.5) and the back-off weights that keep each history's mass at one.
     */
    static String languageModel(List<List<String>> sentences) {
        Map<String, Integer> unigrams = new TreeMap<>();
        Map<String, Map<String, Integer>> bigrams = new TreeMap<>();
        Map<String, Integer> histories = new HashMap<>();
        int total = 0;
        for (List<String> sentence : sentences) {
            List<String> tokens = new ArrayList<>();
            tokens.add("<s>");
            tokens.addAll(sentence);
            tokens.add("</s>");
            for (int i = 0; i < tokens.size(); i++) {
                String word = tokens.get(i);
                if (i > 0) {
                    unigrams.merge(word, 1, Integer::sum);
                    total++;
                    String previous = tokens.get(i - 1);
                    bigrams.computeIfAbsent(previous, k -> new TreeMap<>()).merge(word, 1, Integer::sum);
                    histories.merge(previous, 1, Integer::sum);
                }
            }
        }
        double discount = 0.5;
        Map<String, Double> unigramP = new TreeMap<>();
        for (Map.Entry<String, Integer> entry : unigrams.entrySet()) {
            unigramP.put(entry.getKey(), entry.getValue() / (double) total);
        }
        StringBuilder one = new StringBuilder();
        StringBuilder two = new StringBuilder();
        int bigramCount = 0;
        List<String> vocabulary = new ArrayList<>(unigramP.keySet());
        vocabulary.add("<s>");
        Collections.sort(vocabulary);
        for (String word : vocabulary) {
            Map<String, Integer> next = bigrams.get(word);
            String probability = word.equals("<s>") ? "-99.0000" : String.format(Locale.ROOT, "%.4f",
                    Math.log10(unigramP.get(word)));
            if (next == null) {
                one.append(probability).append('\t').append(word).append('\n');
                continue;
            }
            double history = histories.get(word);
            double left = 0;
            double covered = 0;
            for (Map.Entry<String, Integer> entry : next.entrySet()) {
                double p = (entry.getValue() - discount) / history;
                left += p;
                covered += unigramP.get(entry.getKey());
                two.append(String.format(Locale.ROOT, "%.4f\t%s %s\n", Math.log10(p), word, entry.getKey()));
                bigramCount++;
            }
            double backoff = covered >= 1 ? 1 : (1 - left) / (1 - covered);
            one.append(probability).append('\t').append(word).append('\t')
                    .append(String.format(Locale.ROOT, "%.4f", Math.log10(Math.max(backoff, 1e-6)))).append('\n');
        }
        return "\\data\\\nngram 1=" + vocabulary.size() + "\nngram 2=" + bigramCount + "\n\n\\1-grams:\n" + one
                + "\n\\2-grams:\n" + two + "\n\\end\\\n";
    }

    /** The table's phones for a word, else phones spelt out from its letters. */
    String pronounce(String word) {
        String known = pronunciations.get(word);
        return known != null ? known : spell(word);
    }

    private static final String[][] SPELLING = {
            {"igh", "AY"}, {"tch", "CH"}, {"th", "TH"}, {"sh", "SH"}, {"ch", "CH"}, {"ph", "F"}, {"ck", "K"},
            {"ng", "NG"}, {"qu", "K W"}, {"wh", "W"}, {"ee", "IY"}, {"ea", "IY"}, {"oo", "UW"}, {"ou", "AW"},
            {"ow", "OW"}, {"ai", "EY"}, {"ay", "EY"}, {"oi", "OY"}, {"oy", "OY"}, {"er", "ER"}, {"ar", "AA R"},
            {"or", "AO R"}, {"a", "AE"}, {"b", "B"}, {"d", "D"}, {"e", "EH"}, {"f", "F"}, {"g", "G"}, {"h", "HH"},
            {"i", "IH"}, {"j", "JH"}, {"k", "K"}, {"l", "L"}, {"m", "M"}, {"n", "N"}, {"o", "AA"}, {"p", "P"},
            {"q", "K"}, {"r", "R"}, {"s", "S"}, {"t", "T"}, {"u", "AH"}, {"v", "V"}, {"w", "W"}, {"x", "K S"},
            {"z", "Z"}};

    /** Letter-to-sound rules, rough but in the CMU phone set the recogniser's model uses. */
    static String spell(String word) {
        String w = word.replace("'", "");
        if (w.length() > 2 && w.endsWith("e") && !w.endsWith("ee")) {
            w = w.substring(0, w.length() - 1);
        }
        List<String> phones = new ArrayList<>();
        int i = 0;
        while (i < w.length()) {
            char c = w.charAt(i);
            if (i > 0 && c == w.charAt(i - 1) && c != 'e' && c != 'o') {
                i++;
                continue;
            }
            String phone = null;
            if (c == 'c') {
                boolean soft = i + 1 < w.length() && "eiy".indexOf(w.charAt(i + 1)) >= 0;
                phone = soft ? "S" : "K";
                i++;
            } else if (c == 'y') {
                phone = i == 0 ? "Y" : "IY";
                i++;
            } else {
                for (String[] rule : SPELLING) {
                    if (w.startsWith(rule[0], i)) {
                        phone = rule[1];
                        i += rule[0].length();
                        break;
                    }
                }
                if (phone == null) {
                    i++;
                }
            }
            if (phone != null) {
                phones.add(phone);
            }
        }
        return phones.isEmpty() ? "AH" : String.join(" ", phones);
    }

    /** Copies each key and its "-xx-yy" translations. */
    private static void copyLocalized(JsonObject from, JsonObject to, String... keys) {
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            for (String key : keys) {
                if (entry.getKey().equals(key) || entry.getKey().startsWith(key + "-")) {
                    to.add(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /** A soft colour whose hue comes from the name, as 0xRRGGBB. */
    static int colour(String name) {
        float hue = (name.hashCode() & 0xFFFF) / 65535f * 6;
        int sector = (int) hue % 6;
        float f = hue - (int) hue;
        int v = 217;
        int p = Math.round(v * 0.55f);
        int q = Math.round(v * (1 - 0.45f * f));
        int t = Math.round(v * (1 - 0.45f * (1 - f)));
        int[][] rgb = {{v, t, p}, {q, v, p}, {p, v, t}, {p, q, v}, {t, p, v}, {v, p, q}};
        return rgb[sector][0] << 16 | rgb[sector][1] << 8 | rgb[sector][2];
    }

    /** A one-colour PNG (8-bit RGB) whose colour comes from its name. */
    static byte[] png(String name, int width, int height) {
        int rgb = colour(name);
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
                byte[] row = new byte[1 + width * 3];
                for (int x = 0; x < width; x++) {
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < height; y++) {
                    deflater.write(row);
                }
            }
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream ihdr = new DataOutputStream(header);
            ihdr.writeInt(width);
            ihdr.writeInt(height);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream stream = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        stream.writeInt(data.length);
        stream.write(name);
        stream.write(data);
        stream.writeInt((int) crc.getValue());
    }

    /** Entries in name order with a fixed time, so equal content gives equal bytes and hash. */
    static byte[] zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> entry : new TreeMap<>(entries).entrySet()) {
                ZipEntry zipEntry = new ZipEntry(entry.getKey());
                zipEntry.setTime(946684800000L);
                zip.putNextEntry(zipEntry);
                zip.write(entry.getValue());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A deep copy (the served Gson keeps its own copy method private). */
    static JsonElement copy(JsonElement element) {
        return new JsonParser().parse(element.toString());
    }

    private static JsonElement read(Path file) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }
}
