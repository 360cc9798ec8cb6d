/*
 * Gson deserializer that turns one lesson template entry into a BaseTemplate subclass.
 * parseTemplate checks the outer object for a template object and a template_type_num, and lets
 * the Gson context map that number to a TemplateType. buildTemplate then picks the subclass and
 * fills its type-specific lists from the inner template object. Shared fields follow: id, type and
 * sharable from the outer object, and media, titles and descriptions in several languages from the
 * inner one. Nested beans go back through the context, so their own adapters apply.
 */
package unnamed;

import com.ef.newlead.data.model.template.AudioDualRolePlayTemplate;
import com.ef.newlead.data.model.template.AudioGuideTemplate;
import com.ef.newlead.data.model.template.BaseTemplate;
import com.ef.newlead.data.model.template.DialogBean;
import com.ef.newlead.data.model.template.DialogTemplate;
import com.ef.newlead.data.model.template.GrammarTemplate;
import com.ef.newlead.data.model.template.MarkdownElement;
import com.ef.newlead.data.model.template.MediaBean;
import com.ef.newlead.data.model.template.Role;
import com.ef.newlead.data.model.template.RolePlayElement;
import com.ef.newlead.data.model.template.RolePlayTemplate;
import com.ef.newlead.data.model.template.StoryPage;
import com.ef.newlead.data.model.template.StoryTellingTemplate;
import com.ef.newlead.data.model.template.TaskBuilderTemplate;
import com.ef.newlead.data.model.template.TemplateType;
import com.ef.newlead.data.model.template.Tips;
import com.ef.newlead.data.model.template.TipsTemplate;
import com.ef.newlead.data.model.template.UserBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TemplateDeserializer implements JsonDeserializer {

    private static final String KEY_TEMPLATE = "template";
    private static final String KEY_TEMPLATE_TYPE_NUM = "template_type_num";
    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    /**
     * The -zh-cn, -es-es, -zh-hk, -id-id and -ru-ru suffixes feed the CN, ES, HK, ID and RU
     * translation setters in parseTemplate.
     */
    private static final String KEY_TITLE_CN = "title-zh-cn";
    private static final String KEY_TITLE_ES = "title-es-es";
    private static final String KEY_TITLE_HK = "title-zh-hk";
    private static final String KEY_TITLE_ID = "title-id-id";
    private static final String KEY_TITLE_RU = "title-ru-ru";
    private static final String KEY_DESC_ES = "description-es-es";
    private static final String KEY_DESC_HK = "description-zh-hk";
    private static final String KEY_DESC_ID = "description-id-id";
    private static final String KEY_DESC_RU = "description-ru-ru";
    private static final String KEY_DESC = "description";
    private static final String KEY_DESC_CN = "description-zh-cn";
    private static final String KEY_SCRIPTS = "scripts";
    private static final String KEY_SPEAKERS = "speakers";
    private static final String KEY_PHRASES = "phrases";

    /**
     * Keys read only by particular template types in buildTemplate, plus media, which is read for
     * the shared field and for each audio-guide sub-dialog.
     */
    private static final String KEY_PAGES = "pages";
    private static final String KEY_TIPS = "tips";
    private static final String KEY_TASK = "task";
    private static final String KEY_ROLES = "roles";
    private static final String KEY_DESC_START = "start_description";
    private static final String KEY_DESC_END = "end_description";
    private static final String KEY_TITLE_START = "start_title";
    private static final String KEY_DESC_START_CN = "start_description-zh-cn";
    private static final String KEY_DESC_END_CN = "end_description-zh-cn";
    private static final String KEY_TITLE_START_CN = "start_title-zh-cn";
    private static final String KEY_IMAGE_END = "end_image";
    /**
     * Per-language lists of Tips; each one is optional.
     */
    private static final String KEY_TIPS_CN = "tips_cn";
    private static final String KEY_TIPS_ES = "tips_es";
    private static final String KEY_TIPS_HK = "tips_hk";
    private static final String KEY_TIPS_ID = "tips_id";
    private static final String KEY_TIPS_RU = "tips_ru";
    private static final String KEY_BODY = "body";
    private static final String KEY_MEDIA = "media";

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Declared as Object because the raw JsonDeserializer is implemented; the result is always
        // a BaseTemplate, or an exception is thrown.
        return parseTemplate(json, typeOfT, context);
    }

    public BaseTemplate parseTemplate(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        BaseTemplate template = null;
        JsonObject jsonObject = json.getAsJsonObject();
        String sharableFieldName = "sharable";

        // A missing template key and an explicit JSON null both fail here, with the whole input in
        // the message.
        if (templateJsonElementIsNull( jsonObject.get(KEY_TEMPLATE))) {
            throw new JsonParseException(String.format(" '%s' not found when parsing JSON data %s", KEY_TEMPLATE, json.toString()));
        }

        // Checked with has(), so a key present with a null value passes this check and is left to
        // the TemplateType deserialization.
        if (!jsonObject.has(KEY_TEMPLATE_TYPE_NUM)) {
            throw new JsonParseException(String.format("Field '%s' not found for current Template data %s", KEY_TEMPLATE_TYPE_NUM, jsonObject));
        }

        JsonElement typeNumJson = jsonObject.get(KEY_TEMPLATE_TYPE_NUM);
        // The number-to-type mapping comes from whatever adapter the Gson instance has for
        // TemplateType; a null result makes the switch in buildTemplate throw
        // NullPointerException.
        TemplateType type = context.deserialize(typeNumJson, TemplateType.class);

        // The inner template must be a JSON object; Gson's getAsJsonObject throws
        // IllegalStateException for an array or a primitive.
        JsonObject templateObj = jsonObject.get(KEY_TEMPLATE).getAsJsonObject();

        // The subclass is built first so that the shared setters below apply to every type alike.
        template = buildTemplate(context, typeNumJson, type, templateObj);

        boolean sharable;
        // An absent sharable key means false; a present value is read with getAsBoolean, so "true"
        // and true both give true.
        if (jsonObject.get(sharableFieldName) != null) {
            sharable = jsonObject.get(sharableFieldName).getAsBoolean();
        } else {
            sharable = false;//default sharable is false
        }
        // The outer id is required: get returns null for a missing key and the call on it throws.
        // Titles and descriptions go through readString, so a missing or null one becomes ""
        // rather than null, while a missing media key leaves media null.
        template.setId(jsonObject.get(KEY_ID).getAsString())
                .setTypeNum(type)
                .setSharable(sharable)
                .setMedia(context.deserialize(templateObj.get(KEY_MEDIA), MediaBean.class))
                .setTitle(readString(templateObj.get(KEY_TITLE)))
                .setTranslationTitle(readString(templateObj.get(KEY_TITLE_CN)))
                .setTranslationTitleES(readString(templateObj.get(KEY_TITLE_ES)))
                .setTranslationTitleHK(readString(templateObj.get(KEY_TITLE_HK)))
                .setTranslationTitleID(readString(templateObj.get(KEY_TITLE_ID)))
                .setTranslationTitleRU(readString(templateObj.get(KEY_TITLE_RU)))
                .setDescription(readString(templateObj.get(KEY_DESC)))
                .setTranslationDescription(readString(templateObj.get(KEY_DESC_CN)))
                .setTranslationDescriptionES(readString(templateObj.get(KEY_DESC_ES)))
                .setTranslationDescriptionHK(readString(templateObj.get(KEY_DESC_HK)))
                .setTranslationDescriptionID(readString(templateObj.get(KEY_DESC_ID)))
                .setTranslationDescriptionRU(readString(templateObj.get(KEY_DESC_RU)));

        return template;
    }

    /**
     * Chooses the subclass from the type, with several types sharing one layout: three dialog
     * kinds use speakers and scripts, two role-play kinds use phrases, and story, the three
     * sentence-builder kinds and key phrases use pages.
     */
    private BaseTemplate buildTemplate(JsonDeserializationContext context, JsonElement typeNumJson, TemplateType type, JsonObject templateObj) {
        BaseTemplate template = null;
        switch (type) {
            case Dialog:
            case DialogAudio:
            case Keywords: {
                DialogTemplate dialogTemplate = new DialogTemplate();
                Type collectionType = new TypeToken<List<UserBean>>() {
                }.getType();
                // Speakers are optional here; without them, setUsers is not called.
                JsonElement speakersJson = templateObj.get(KEY_SPEAKERS);
                if (speakersJson != null) {
                    List<UserBean> users = context.deserialize(speakersJson, collectionType);
                    dialogTemplate.setUsers(users);
                }
                Type listType = new TypeToken<List<List<DialogBean>>>() {
                }.getType();
                // Scripts are a list of dialog groups, and the cast to ArrayList holds because
                // Gson builds an ArrayList for a List type. A missing scripts key gives null
                // dialogs.
                dialogTemplate.setDialogs((ArrayList<ArrayList<DialogBean>>) context.deserialize(templateObj.get(KEY_SCRIPTS), listType));
                template = dialogTemplate;
            }
            break;
            case AudioGuide: {
                AudioGuideTemplate audioGuideTemplate = new AudioGuideTemplate();

                // tips is required and must be an array; each element is an object describing one
                // sub-dialog with its own speakers, scripts, id, descriptions and media.
                JsonArray tipsArray = templateObj.get(KEY_TIPS).getAsJsonArray();
                LinkedList<DialogTemplate> dialogTemplates = new LinkedList<>();
                int size = tipsArray.size();

                // Elements are appended in array order, so dialogTemplates keeps the JSON order;
                // an empty array gives an empty list.
                for (int i = 0; i < size; i++) {
                    DialogTemplate dialogTemplate = new DialogTemplate();
                    JsonObject jsonObject = tipsArray.get(i).getAsJsonObject();

                    Type speakerType = new TypeToken<List<UserBean>>() {
                    }.getType();
                    // Unlike the top-level dialog case, speakers are not checked here; a missing
                    // key passes null to setUsers.
                    dialogTemplate.setUsers(context.deserialize(jsonObject.get(KEY_SPEAKERS), speakerType));

                    Type scriptType = new TypeToken<List<List<DialogBean>>>() {
                    }.getType();
                    dialogTemplate.setDialogs((ArrayList<ArrayList<DialogBean>>) context.deserialize(jsonObject.get(KEY_SCRIPTS), scriptType));

                    // Only the Chinese translation of the description is read for sub-dialogs;
                    // absent values become "".
                    dialogTemplate.setId(readString(jsonObject.get(KEY_ID)))
                            .setDescription(readString(jsonObject.get(KEY_DESC)))
                            .setTranslationDescription(readString(jsonObject.get(KEY_DESC_CN)))
                            .setMedia(context.deserialize(jsonObject.get(KEY_MEDIA), MediaBean.class));
                    dialogTemplates.add(dialogTemplate);
                }
                audioGuideTemplate.setDialogTemplates(dialogTemplates);
                template = audioGuideTemplate;
            }
            break;
            case RolePlay:
            case RolePlayAudio: {
                RolePlayTemplate rolePlayTemplate = new RolePlayTemplate();
                Type collectionType = new TypeToken<List<RolePlayElement>>() {
                }.getType();
                // A missing phrases key gives a null element list.
                rolePlayTemplate.setRolePlayElements((List<RolePlayElement>) context.deserialize(templateObj.get(KEY_PHRASES), collectionType));
                template = rolePlayTemplate;
            }
            break;
            case Story:
            case SentenceBuilder:
            case SentenceBuilderImage:
            case SentenceBuilderAudio:
            case KeyPhrases: {
                StoryTellingTemplate storyTellingTemplate = new StoryTellingTemplate();
                Type collectionType = new TypeToken<List<StoryPage>>() {
                }.getType();
                // These five types share StoryTellingTemplate and differ only in the type number
                // set in parseTemplate.
                storyTellingTemplate.setPages((List<StoryPage>) context.deserialize(templateObj.get(KEY_PAGES), collectionType));
                template = storyTellingTemplate;

            }
            break;
            case ImageTaskBuilder: {
                TaskBuilderTemplate taskBuilder = new TaskBuilderTemplate();
                Type collectionType = new TypeToken<List<StoryPage>>() {
                }.getType();
                // Image task builder data sits one level deeper, under a required task object that
                // holds the pages, its own id, and start and end texts with Chinese variants.
                JsonObject taskObject = templateObj.get(KEY_TASK).getAsJsonObject();
                taskBuilder.setPages((List<StoryPage>) context.deserialize(taskObject.get(KEY_PAGES), collectionType));
                taskBuilder.setTaskId(readString(taskObject.get(KEY_ID)))
                        .setDescriptionStart(readString(taskObject.get(KEY_DESC_START)))
                        .setDescriptionStartCN(readString(taskObject.get(KEY_DESC_START_CN)))
                        .setDescriptionEnd(readString(taskObject.get(KEY_DESC_END)))
                        .setDescriptionEndCN(readString(taskObject.get(KEY_DESC_END_CN)))
                        .setTitleStart(readString(taskObject.get(KEY_TITLE_START)))
                        .setTitleStartCN(readString(taskObject.get(KEY_TITLE_START_CN)))
                        .setImageEnd(readString(taskObject.get(KEY_IMAGE_END)));
                template = taskBuilder;

            }
            break;
            case Tips: {
                TipsTemplate tipsTemplate = new TipsTemplate();
                Type collectionType = new TypeToken<List<Tips>>() {
                }.getType();
                // Each language list is set only when its key exists, so a TipsTemplate can carry
                // any subset of the five languages; a key holding JSON null still passes this
                // check.
                if (templateObj.get(KEY_TIPS_CN) != null) {
                    tipsTemplate.setTipsCN((List<Tips>) context.deserialize(templateObj.get(KEY_TIPS_CN), collectionType));
                }
                if (templateObj.get(KEY_TIPS_ES) != null) {
                    tipsTemplate.setTipsES((List<Tips>) context.deserialize(templateObj.get(KEY_TIPS_ES), collectionType));
                }
                if (templateObj.get(KEY_TIPS_HK) != null) {
                    tipsTemplate.setTipsHK((List<Tips>) context.deserialize(templateObj.get(KEY_TIPS_HK), collectionType));
                }
                if (templateObj.get(KEY_TIPS_ID) != null) {
                    tipsTemplate.setTipsID((List<Tips>) context.deserialize(templateObj.get(KEY_TIPS_ID), collectionType));
                }
                if (templateObj.get(KEY_TIPS_RU) != null) {
                    tipsTemplate.setTipsRU((List<Tips>) context.deserialize(templateObj.get(KEY_TIPS_RU), collectionType));
                }
                template = tipsTemplate;

            }
            break;
            case AudioDualRolePlay: {
                AudioDualRolePlayTemplate audioDualRolePlayTemplate = new AudioDualRolePlayTemplate();
                Type collectionType = new TypeToken<List<Role>>() {
                }.getType();
                // Roles are read as a list of Role objects; a missing key gives null.
                audioDualRolePlayTemplate.setRoles((List<Role>) context.deserialize(templateObj.get(KEY_ROLES), collectionType));
                template = audioDualRolePlayTemplate;
            }
            break;
            case Grammar: {
                GrammarTemplate grammarTemplate = new GrammarTemplate();
                Type collectionType = new TypeToken<List<MarkdownElement>>() {
                }.getType();
                // The grammar body is an ordered list of markdown elements.
                grammarTemplate.setBody((List<MarkdownElement>) context.deserialize(templateObj.get(KEY_BODY), collectionType));
                template = grammarTemplate;
            }
            break;
            default:
                // Reached by a TemplateType value with no case above; the message shows the raw
                // JSON type value, not the enum name.
                throw new JsonParseException("Unknown template found with type:" + typeNumJson.getAsString());
        }
        return template;
    }

    private boolean templateJsonElementIsNull(JsonElement element) {
        // Treats both an absent key (Java null) and an explicit JSON null as missing.
        return element == null || element == JsonNull.INSTANCE;
    }

    private String readString(JsonElement element) {
        // Example: {"title": null} or no title gives ""; {"title": 5} gives "5", since getAsString
        // converts primitives.
        return templateJsonElementIsNull(element) ? "" : element.getAsString();
    }
}
