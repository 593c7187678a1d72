package unnamed;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JsonConfigBuilder {
    private String dateFormatPattern;
    private Excluder fieldNamingPolicy = Excluder.DEFAULT;
    private b.a.c.n.a.a.w numberPolicy = b.a.c.n.a.a.w.DEFAULT;
    private ObjectPolicy objectPolicy = b.a.c.n.a.a.d.IDENTITY;
    private final Map<Type, InstanceCreator<?>> instanceCreators = new HashMap();
    private final List<TypeAdapterFactory> hierarchyFactories = new ArrayList();
    private final List<TypeAdapterFactory> decoratorFactories = new ArrayList();
    private boolean serializeNulls = false;
    private int dateStyle = 2;
    private int timeStyle = 2;
    private boolean complexMapKeySerialization = false;
    private boolean lenient = false;
    private boolean htmlSafe = true;
    private boolean serializeNullsFlag = false;
    private boolean prettyPrinting = false;
    private boolean escapeHtmlDisabled = false;

    private void addDateAdapters(String str, int i, int i2, List<TypeAdapterFactory> list) {
        DefaultDateTypeAdapter defaultDateTypeAdapter;
        DefaultDateTypeAdapter defaultDateTypeAdapter2;
        DefaultDateTypeAdapter defaultDateTypeAdapter3;
        if (str == null || "".equals(str.trim())) {
            if (i == 2 || i2 == 2) {
                return;
            }
            defaultDateTypeAdapter3 = new DefaultDateTypeAdapter(Date.class, i, i2);
            defaultDateTypeAdapter = new DefaultDateTypeAdapter(Timestamp.class, i, i2);
            defaultDateTypeAdapter2 = new DefaultDateTypeAdapter(java.sql.Date.class, i, i2);
        } else {
            defaultDateTypeAdapter3 = new DefaultDateTypeAdapter(Date.class, str);
            defaultDateTypeAdapter = new DefaultDateTypeAdapter(Timestamp.class, str);
            defaultDateTypeAdapter2 = new DefaultDateTypeAdapter(java.sql.Date.class, str);
        }
        list.add(TypeAdapters.newFactory(Date.class, defaultDateTypeAdapter3));
        list.add(TypeAdapters.newFactory(Timestamp.class, defaultDateTypeAdapter));
        list.add(TypeAdapters.newFactory(java.sql.Date.class, defaultDateTypeAdapter2));
    }

    public Gson create() {
        ArrayList arrayList = new ArrayList(this.hierarchyFactories.size() + this.decoratorFactories.size() + 3);
        arrayList.addAll(this.hierarchyFactories);
        Collections.reverse(arrayList);
        ArrayList arrayList2 = new ArrayList(this.decoratorFactories);
        Collections.reverse(arrayList2);
        arrayList.addAll(arrayList2);
        addDateAdapters(this.dateFormatPattern, this.dateStyle, this.timeStyle, arrayList);
        return new Gson(this.fieldNamingPolicy, this.objectPolicy, this.instanceCreators, this.serializeNulls, this.complexMapKeySerialization, this.prettyPrinting, this.htmlSafe, this.serializeNullsFlag, this.escapeHtmlDisabled, this.lenient, this.numberPolicy, this.dateFormatPattern, this.dateStyle, this.timeStyle, this.hierarchyFactories, this.decoratorFactories, arrayList);
    }

    public JsonConfigBuilder registerTypeAdapter(Type type, Object obj) {
        boolean z = obj instanceof JsonSerializer;
        Preconditions.checkArgument(z || (obj instanceof JsonDeserializer) || (obj instanceof InstanceCreator) || (obj instanceof TypeAdapter));
        if (obj instanceof InstanceCreator) {
            this.instanceCreators.put(type, (InstanceCreator) obj);
        }
        if (z || (obj instanceof JsonDeserializer)) {
            TypeToken<?> typeToken = TypeToken.get(type);
            this.hierarchyFactories.add(TreeTypeAdapter.newFactory(typeToken, obj));
        }
        if (obj instanceof TypeAdapter) {
            this.hierarchyFactories.add(TypeAdapters.newFactory(TypeToken.get(type), (TypeAdapter) obj));
        }
        return this;
    }

    public JsonConfigBuilder disableHtmlEscaping() {
        this.htmlSafe = false;
        return this;
    }

    public JsonConfigBuilder enableEscapeHtml() {
        this.escapeHtmlDisabled = true;
        return this;
    }

    public JsonConfigBuilder serializeNulls() {
        this.serializeNullsFlag = true;
        return this;
    }
}
