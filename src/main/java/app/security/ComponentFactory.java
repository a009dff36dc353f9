/*
 * One class with several unrelated roles, chosen by the kind each constructor sets, with the seven
 * Object fields holding different contents per role. With kind 6 it wraps a component container
 * and lets a component fetch only the dependencies it declared, sorted into sets by dependency
 * kind; each accessor checks the matching set, then delegates to the container or throws
 * DependencyException. As a provider, get() builds a z9.c_2 from seven providers held in the
 * fields. As a builder, fields are filled and buildResult checks the required ones. Each method
 * casts fields to one role's types, so it works only after the matching constructor.
 */
package app.security;

import app.checks.ValueProvider;
import app.config.ConfigData;
import com.google.firebase.components.DependencyException;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicMarkableReference;

/**
 * Multi-purpose holder; what the object fields hold depends on {@link #kind}.
 */
public final class ComponentFactory implements q8.b_2, sc.a_2 {
    /**
     * These fields have no fixed meaning; for example allowedDeps holds an unmodifiable Set with
     * kind 6, a String id with kind 7 and a provider for get().
     */
    public Object sets;
    public Object allowedDeps;
    public Object providers;
    public int kind;
    public Object deferreds;
    public static volatile ComponentFactory INSTANCE;

    public Object extra;
    public Object container;
    public Object providerSets;

    public ComponentFactory(int kind) {
        this.kind = kind;
    }

    /**
     * kind 0: stores three strings, a parent factory, a payload and a FingerprintSource, with a
     * fresh ConfigMap(0) as the container.
     */
    public ComponentFactory(String allowed, String provided, String deferred, ComponentFactory parent, String payload, FingerprintSource result) {
        this.kind = 0;
        this.allowedDeps = allowed;
        this.providers = provided;
        this.deferreds = deferred;
        this.providerSets = parent;
        this.sets = payload;
        this.extra = result;
        this.container = new ConfigMap(0);
    }

    /**
     * kind 6: the dependency-checking role used by the q8.b_2 methods below.
     */
    public ComponentFactory(q8.a_2 component, q8.g_2 container) {
        this.kind = 6;
        HashSet direct = new HashSet<>();
        HashSet providerDeps = new HashSet<>();
        HashSet deferredDeps = new HashSet<>();
        HashSet setDeps = new HashSet<>();
        Set dependencies = component.c;
        HashSet providerSetDeps = new HashSet<>();

        Iterator iterator = dependencies.iterator();
        while (iterator.hasNext()) {
            q8.j_2 dependency = (q8.j_2) iterator.next();
            // dependency.c chooses the bucket: 0 is direct, 2 is deferred and any other value is a
            // provider, while dependency.a() moves direct and provider entries into their set
            // variants; for example type 1 with a() true lands in providerSetDeps.
            int type = dependency.c;
            boolean isDirect = type == 0;
            q8.p_2 qualified = dependency.a;
            if (isDirect) {
                if (dependency.a()) {
                    setDeps.add(qualified);
                } else {
                    direct.add(qualified);
                }
            } else if (type == 2) {
                deferredDeps.add(qualified);
            } else if (dependency.a()) {
                providerSetDeps.add(qualified);
            } else {
                providerDeps.add(qualified);
            }
        }

        // When the component has entries in g, o9.c_2 becomes an allowed direct dependency so
        // a(Class) can hand it out wrapped; those entries are kept as extra.
        if (!component.g.isEmpty()) {
            direct.add(q8.p_2.a(o9.c_2.class));
        }

        // Unmodifiable, so callers cannot widen the set of permitted dependencies.
        this.allowedDeps = Collections.unmodifiableSet(direct);
        this.providers = Collections.unmodifiableSet(providerDeps);
        this.deferreds = Collections.unmodifiableSet(deferredDeps);
        this.sets = Collections.unmodifiableSet(setDeps);
        this.providerSets = Collections.unmodifiableSet(providerSetDeps);
        this.extra = component.g;
        this.container = container;
    }

    public ComponentFactory(Object allowedDeps, Object providers, Object deferreds, Object sets, Object providerSets, Object extra, Object container, int kind) {
        this.kind = kind;
        this.allowedDeps = allowedDeps;
        this.providers = providers;
        this.deferreds = deferreds;
        this.sets = sets;
        this.providerSets = providerSets;
        this.extra = extra;
        this.container = container;
    }

    /**
     * kind 10: reads a through g into the same fields that buildResult passes back to the t9.a_2
     * constructor, so a built entry can be edited and rebuilt.
     */
    public ComponentFactory(t9.a_2 entry) {
        this.kind = 10;
        this.allowedDeps = entry.a;
        this.providerSets = entry.b;
        this.providers = entry.c;
        this.deferreds = entry.d;
        this.extra = entry.e;
        this.container = entry.f;
        this.sets = entry.g;
    }

    /**
     * kind 7: two s1.b0_2 objects bound to this, one with false and one with true, an h0.h_2 made
     * with 128 and 7, and an AtomicMarkableReference that starts null and unmarked.
     */
    public ComponentFactory(String id, b9.b_2 storage, x9.w_2 handler) {
        this.kind = 7;
        this.sets = new s1.b0_2(this, false);
        this.providerSets = new s1.b0_2(this, true);
        this.extra = new h0.h_2(128, 7);
        this.container = new AtomicMarkableReference<>(null, false);
        this.allowedDeps = id;
        this.providers = new x8.g_2(storage);
        this.deferreds = handler;
    }

    /**
     * kind 2: reads items, title and optionalItems from the provider's ConfigData; a null
     * optionalItems becomes an empty array, and the title is kept both in sets and as the only
     * element of extra.
     */
    public ComponentFactory(String name, ValueProvider valueProvider, String first, String second) {
        this.kind = 2;
        this.allowedDeps = name;
        String[] names = new String[1];
        ConfigData data = (ConfigData) valueProvider.source.data;
        this.providerSets = (String[]) data.items;
        this.providers = first;
        names[0] = (String) data.title;
        this.extra = names;
        String[] optional = (String[]) data.optionalItems;
        if (optional == null) {
            optional = new String[0];
        }

        this.container = optional;
        this.deferreds = second;
        this.sets = names[0];
    }

    /**
     * The int is ignored; the result matches the one-argument constructor with kind 10.
     */
    public ComponentFactory(t9.a_2 entry, int unused) {
        this(entry);
    }

    /**
     * Besides the membership check, a request for o9.c_2 is wrapped in a q8.q_2 together with the
     * extra entries.
     */
    @Override
    public final Object a(Class type) {
        if (((Set) this.allowedDeps).contains(q8.p_2.a(type))) {
            Object instance = ((q8.b_2) this.container).a(type);
            if (type.equals(o9.c_2.class)) {
                instance = new q8.q_2((Set) this.extra, (o9.c_2) instance);
            }

            return instance;
        } else {
            throw new DependencyException(String.format("Attempting to request an undeclared dependency %s.", type));
        }
    }

    @Override
    public final r9.c_2 b(q8.p_2 qualified) {
        if (((Set) this.providerSets).contains(qualified)) {
            return ((q8.b_2) this.container).b(qualified);
        } else {
            throw new DependencyException(String.format("Attempting to request an undeclared dependency Provider<Set<%s>>.", qualified));
        }
    }

    @Override
    public final Set c(q8.p_2 qualified) {
        if (((Set) this.sets).contains(qualified)) {
            return ((q8.b_2) this.container).c(qualified);
        } else {
            throw new DependencyException(String.format("Attempting to request an undeclared dependency Set<%s>.", qualified));
        }
    }

    @Override
    public final r9.c_2 d(Class type) {
        return this.f(q8.p_2.a(type));
    }

    @Override
    public final r9.b_2 e(q8.p_2 qualified) {
        if (((Set) this.deferreds).contains(qualified)) {
            return ((q8.b_2) this.container).e(qualified);
        } else {
            throw new DependencyException(String.format("Attempting to request an undeclared dependency Deferred<%s>.", qualified));
        }
    }

    @Override
    public final r9.c_2 f(q8.p_2 qualified) {
        if (((Set) this.providers).contains(qualified)) {
            return ((q8.b_2) this.container).f(qualified);
        } else {
            throw new DependencyException(String.format("Attempting to request an undeclared dependency Provider<%s>.", qualified));
        }
    }

    @Override
    public final Object g(q8.p_2 qualified) {
        if (((Set) this.allowedDeps).contains(qualified)) {
            return ((q8.b_2) this.container).g(qualified);
        } else {
            throw new DependencyException(String.format("Attempting to request an undeclared dependency %s.", qualified));
        }
    }

    /**
     * Works only when every field holds an sc.a_2, as the general constructor can arrange;
     * otherwise a cast throws ClassCastException.
     */
    @Override
    public final Object get() {
        j8.g_2 app = (j8.g_2) ((sc.a_2) this.allowedDeps).get();
        r9.c_2 firstProvider = (r9.c_2) ((sc.a_2) this.providers).get();
        s9.d_2 installations = (s9.d_2) ((sc.a_2) this.deferreds).get();
        r9.c_2 secondProvider = (r9.c_2) ((sc.a_2) this.sets).get();
        RemoteConfigManager configManager = (RemoteConfigManager) ((sc.a_2) this.providerSets).get();
        ba.a_2 config = (ba.a_2) ((sc.a_2) this.extra).get();
        SessionManager sessionManager = (SessionManager) ((sc.a_2) this.container).get();
        return new z9.c_2(app, firstProvider, installations, secondProvider, configManager, config, sessionManager);
    }

    /**
     * Collects each missing required value's name with a leading space, so with only the last two
     * absent the message ends in " expiresInSecs tokenCreationEpochInSecs"; the other four values
     * may be null.
     */
    public final t9.a_2 buildResult() {
        String missing;
        if ((t9.c_2) this.providerSets == null) {
            missing = " registrationStatus";
        } else {
            missing = "";
        }

        if ((Long) this.extra == null) {
            missing = missing.concat(" expiresInSecs");
        }

        if ((Long) this.container == null) {
            missing = missing.concat(" tokenCreationEpochInSecs");
        }

        if (missing.isEmpty()) {
            return new t9.a_2((String) this.allowedDeps, (t9.c_2) this.providerSets, (String) this.providers, (String) this.deferreds, (Long) this.extra, (Long) this.container, (String) this.sets);
        } else {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
    }

    public final String getPayload() {
        return (String) this.sets;
    }

    public final r9.b_2 getDeferred(Class type) {
        return this.e(q8.p_2.a(type));
    }

    /**
     * Rejects null at once, so buildResult can treat a null providerSets as never set.
     */
    public final void setRegistrationStatus(t9.c_2 status) {
        if (status == null) {
            throw new NullPointerException("Null registrationStatus");
        } else {
            this.providerSets = status;
        }
    }
}
