package app.config;

/**
 * Configuration lists. The title, items and optional items describe a check; names, values,
 * valueGroups (String[][]) and extras are the arrays the report key is built from.
 */
public final class ConfigData {
    public Object title;
    public Object items;
    public Object optionalItems;
    public Object names;
    public Object values;
    public Object valueGroups;
    public Object extras;
}
