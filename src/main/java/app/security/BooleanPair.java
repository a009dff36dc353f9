/*
 * Immutable holder for two boolean flags that are set once in the constructor.
 */
package app.security;

public final class BooleanPair{
   public final boolean enabled;
   public final boolean strict;
   public BooleanPair(boolean enabled, boolean strict){
      this.enabled = enabled;
      this.strict = strict;
   }
}
