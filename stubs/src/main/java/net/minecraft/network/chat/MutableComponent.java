// Stand-in for Minecraft's MutableComponent: only what astral_skill_tree calls.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static final Map<String, String> LANG = lang();
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    MutableComponent(String text, Object[] args) { this.text = text; this.args = args; }
    private static Map<String, String> lang() {
        Map<String, String> lang = new HashMap<>(Map.of("gui.done", "Done"));
        var in = Thread.currentThread().getContextClassLoader().getResourceAsStream("assets/astral_skill_tree/lang/en_us.json");
        if (in == null) return lang;
        try (var s = new Scanner(in, StandardCharsets.UTF_8)) {
            lang.putAll(new Gson().fromJson(s.useDelimiter("\\A").next(), new TypeToken<Map<String, String>>() {}.getType()));
        }
        return lang;
    }
    /**
     * Styles are ignored here.
     */
    public MutableComponent withStyle(ChatFormatting... formats) { return this; }
    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, args);
        copy.siblings.addAll(siblings);
        return copy;
    }
    public String getString() {
        // Translatable text is looked up in the mod's English language file on the classpath, with
        // the key as the fallback; literal text is returned unchanged.
        String own = args == null ? text : LANG.getOrDefault(text, text);
        if (args != null && args.length > 0) own = String.format(own, Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray());
        return own + String.join("", siblings.stream().map(Component::getString).toList());
    }
}
