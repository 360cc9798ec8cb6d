/*
 * Checks that a Gson with TemplateDeserializer registered for BaseTemplate turns each lesson
 * activity's JSON into the right subclass and TemplateType. templates() parses every lesson file
 * under stubs/stubserver/data/lessons, deserialises each element of its "activities" array as a
 * BaseTemplate and indexes the results by id. eachTypeGetsItsModel casts entries picked by known
 * ids and checks types and fields; a cast to the wrong class fails the test with
 * ClassCastException. aTemplateWithoutBodyOrTypeIsRefused feeds three small objects lacking a
 * template body or type number and expects each to throw JsonParseException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ef.newlead.data.model.template.AudioDualRolePlayTemplate;
import com.ef.newlead.data.model.template.AudioGuideTemplate;
import com.ef.newlead.data.model.template.BaseTemplate;
import com.ef.newlead.data.model.template.DialogTemplate;
import com.ef.newlead.data.model.template.GrammarTemplate;
import com.ef.newlead.data.model.template.PageType;
import com.ef.newlead.data.model.template.RolePlayTemplate;
import com.ef.newlead.data.model.template.StoryTellingTemplate;
import com.ef.newlead.data.model.template.TaskBuilderTemplate;
import com.ef.newlead.data.model.template.TemplateType;
import com.ef.newlead.data.model.template.TipsTemplate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The lesson templates the app reads, one of each type, from the server stand-in's data set. */
public class TemplateDeserializerTest {

    /**
     * Registered for BaseTemplate, so fromJson with BaseTemplate.class always goes through the
     * deserializer, which picks the subclass.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(BaseTemplate.class, new TemplateDeserializer()).create();

    /** Every activity of the data set's lessons, by its id. */
    private Map<String, BaseTemplate> templates() throws Exception {
        Map<String, BaseTemplate> templates = new HashMap<>();
        // listFiles returns null when the folder is missing, which fails the loop; each file must
        // hold a JSON object with an "activities" array.
        for (File file : new File("stubs/stubserver/data/lessons").listFiles()) {
            JsonObject lesson = new JsonParser().parse(
                    new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement activity : lesson.getAsJsonArray("activities")) {
                BaseTemplate template = gson.fromJson(activity, BaseTemplate.class);
                // Ids are the map keys; a repeated id keeps the last template parsed, and
                // listFiles gives no fixed order.
                templates.put(template.getId(), template);
            }
        }
        return templates;
    }

    @Test
    public void eachTypeGetsItsModel() throws Exception {
        Map<String, BaseTemplate> t = templates();

        // The cast is part of the check: a template of another class throws ClassCastException
        // here.
        DialogTemplate dialog = (DialogTemplate) t.get("cafe-dialogue-1");
        assertSame(TemplateType.Dialog, dialog.getType());
        assertEquals(3, dialog.getDialogs().size());
        assertTrue(dialog.isSharable());
        // DialogTemplate serves three types, Dialog, DialogAudio and Keywords, told apart only by
        // getType.
        assertSame(TemplateType.DialogAudio, ((DialogTemplate) t.get("cafe-words-1")).getType());
        assertSame(TemplateType.Keywords, ((DialogTemplate) t.get("unit-cafe-learn")).getType());

        AudioGuideTemplate guide = (AudioGuideTemplate) t.get("cafe-guide-1");
        assertEquals(2, guide.getDialogTemplates().size());
        assertEquals("Say thank you when you pay.", guide.getDialogTemplates().get(1).getDescription());

        assertEquals(3, ((RolePlayTemplate) t.get("at-the-cafe-1")).getRolePlayElements().size());
        // Only the type is checked here, through BaseTemplate, so the model class of this entry is
        // not fixed by the test.
        assertSame(TemplateType.RolePlayAudio, t.get("cafe-words-say").getType());

        // Five activities with different ids and types all map to StoryTellingTemplate.
        for (String id : new String[] {"travel-story-1", "cafe-builder-1", "cafe-builder-2", "travel-images-1", "unit-cafe-try"}) {
            assertTrue(id, t.get(id) instanceof StoryTellingTemplate);
        }
        StoryTellingTemplate builder = (StoryTellingTemplate) t.get("cafe-builder-1");
        assertSame(TemplateType.SentenceBuilder, builder.getType());
        // Page index 1, the second page, must be of the select-and-fill page type.
        assertSame(PageType.SELECT_FILL, builder.getPages().get(1).getTypeNum());

        // A similar id can still give a different class: travel-story-2 is a TaskBuilderTemplate
        // while travel-story-1 is a StoryTellingTemplate.
        TaskBuilderTemplate task = (TaskBuilderTemplate) t.get("travel-story-2");
        assertEquals("trip-plan", task.getTaskId());
        assertEquals(2, task.getPages().size());

        assertTrue(t.get("unit-cafe-apply") instanceof TipsTemplate);
        assertEquals(2, ((AudioDualRolePlayTemplate) t.get("travel-roles-1")).getRoles().size());
        assertEquals(3, ((GrammarTemplate) t.get("travel-grammar-1")).getBody().size());
        assertEquals("Read and compare.", t.get("travel-grammar-1").getDescription());
    }

    @Test
    public void aTemplateWithoutBodyOrTypeIsRefused() {
        // The cases are: no "template" key, "template" explicitly null, and a body with no
        // "template_type_num".
        for (String json : new String[] {"{\"id\": \"a\", \"template_type_num\": 1}",
                "{\"id\": \"a\", \"template_type_num\": 1, \"template\": null}",
                "{\"id\": \"a\", \"template\": {}}"}) {
            try {
                gson.fromJson(json, BaseTemplate.class);
                // Reached only if no exception was thrown; fail's AssertionError is not a
                // JsonParseException, so the catch does not swallow it.
                fail(json);
            } catch (JsonParseException expected) {
            }
        }
    }
}
