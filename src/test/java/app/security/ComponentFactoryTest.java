/*
 * Exercises ComponentFactory in each role its constructors give it. The first is a lookup wrapper
 * that serves only the dependencies a component declared, in the form they were declared, and
 * passes allowed lookups to an inner container. The second calls seven sources once each, in
 * order, and builds an object from their values. The third is a builder whose buildResult copies
 * set values and names the missing required ones. The last is a settings holder filled from a
 * config. The restricted-lookup tests share one EchoContainer per test instance, and its asked
 * list shows which lookups got through.
 */
package app.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.firebase.components.DependencyException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class ComponentFactoryTest {
    /**
     * These types serve only as lookup keys. In restricted, each is declared with its own
     * cardinality and injection pair, except Undeclared, which is never declared.
     */
    interface Direct {}
    interface Lazy {}
    interface Later {}
    interface Many {}
    interface ManyLazy {}
    interface Undeclared {}

    /** A container that answers every lookup with the key it was asked for. */
    static final class EchoContainer implements q8.g_2 {
        /**
         * These are fixed objects handed back so that the tests can use assertSame to show the
         * factory returns the container's own instances.
         */
        final Set<?> set = Collections.singleton("item");
        final r9.c_2 provider = new r9.c_2() {};
        final r9.b_2 deferred = new r9.b_2() {};
        /**
         * Every lookup that reaches this container appends its key here. A refused lookup must
         * leave the list untouched, which is how the refusal test shows the check runs before
         * delegation.
         */
        final List<Object> asked = new ArrayList<>();

        /**
         * Any class other than o9.c_2 is answered with the string "direct". The publisher test
         * reads the factory's result for o9.c_2 as a q8.q_2 that holds the event set.
         */
        public Object a(Class type) { asked.add(type); return type == o9.c_2.class ? new o9.c_2() {} : "direct"; }
        public r9.c_2 b(q8.p_2 q) { asked.add(q); return provider; }
        public Set c(q8.p_2 q) { asked.add(q); return set; }
        /**
         * d(Class) must never reach the container. The factory's d(Lazy.class) still returns
         * provider, so the factory has to route that lookup through one of the qualified methods,
         * b or f. A call here fails the test.
         */
        public r9.c_2 d(Class type) { throw new AssertionError(); }
        public r9.b_2 e(q8.p_2 q) { asked.add(q); return deferred; }
        public r9.c_2 f(q8.p_2 q) { asked.add(q); return provider; }
        public Object g(q8.p_2 q) { asked.add(q); return "qualified"; }
    }

    /**
     * In restricted, the lookups show what the arguments mean. Cardinality 1 gives a single
     * dependency and 2 gives a set. Injection 0, 1 or 2 gives the direct, provider or deferred
     * form.
     */
    private static q8.j_2 dep(Class type, int cardinality, int injection) {
        return new q8.j_2(q8.p_2.a(type), cardinality, injection);
    }

    /**
     * JUnit builds a new test instance per test method, so asked starts empty in each test.
     */
    private final EchoContainer container = new EchoContainer();

    /**
     * Wraps the shared EchoContainer in a factory that declares the five dependencies below and
     * publishes the given event types. Every lookup-rule test goes through it.
     */
    private ComponentFactory restricted(Set events) {
        Set deps = new HashSet<>();
        deps.add(dep(Direct.class, 1, 0));
        deps.add(dep(Many.class, 2, 0));
        deps.add(dep(Lazy.class, 1, 1));
        deps.add(dep(ManyLazy.class, 2, 1));
        deps.add(dep(Later.class, 1, 2));
        return new ComponentFactory(new q8.a_2(deps, events), container);
    }

    @Test
    public void declaredDependenciesAreServedInTheirOwnForm() {
        ComponentFactory factory = restricted(Collections.emptySet());
        assertEquals("direct", factory.a(Direct.class));
        assertEquals("qualified", factory.g(q8.p_2.a(Direct.class)));
        assertSame(container.provider, factory.d(Lazy.class));
        assertSame(container.deferred, factory.getDeferred(Later.class));
        assertSame(container.set, factory.c(q8.p_2.a(Many.class)));
        assertSame(container.provider, factory.b(q8.p_2.a(ManyLazy.class)));
    }

    @Test
    public void undeclaredOrOtherFormLookupsAreRefused() {
        ComponentFactory factory = restricted(Collections.emptySet());
        // Each refused lookup must throw DependencyException. The expected fragments show that the
        // message spells out the requested form, such as Provider<, Deferred<, Set< or
        // Provider<Set<.
        assertRefused(() -> factory.a(Undeclared.class), "Undeclared");
        // declared as a provider, asked for directly
        assertRefused(() -> factory.a(Lazy.class), "Lazy");
        // declared directly, asked for as provider, deferred and set
        assertRefused(() -> factory.d(Direct.class), "Provider<");
        assertRefused(() -> factory.getDeferred(Direct.class), "Deferred<");
        assertRefused(() -> factory.c(q8.p_2.a(Direct.class)), "Set<");
        // a set provider is not a single provider, nor the other way round
        assertRefused(() -> factory.d(ManyLazy.class), "Provider<");
        assertRefused(() -> factory.b(q8.p_2.a(Lazy.class)), "Provider<Set<");
        // no events published: the publisher is not declared
        assertRefused(() -> factory.a(o9.c_2.class), "o9.c_2");
        // None of the refused lookups reached the container.
        assertTrue(container.asked.isEmpty());
    }

    @Test
    public void publisherIsServedRestrictedToTheComponentsEvents() {
        // assertSame below requires the publisher to hold this very set.
        Set events = Collections.singleton(String.class);
        Object publisher = restricted(events).a(o9.c_2.class);
        assertSame(events, ((q8.q_2) publisher).a);
    }

    /**
     * The test passes only if the lookup throws DependencyException. The AssertionError from fail
     * is not a DependencyException, so it escapes the catch and fails the test, as does any other
     * exception.
     */
    private static void assertRefused(Runnable lookup, String named) {
        try {
            lookup.run();
            fail("lookup served");
        } catch (DependencyException e) {
            // The actual message is used as the assertion text, so a mismatch shows what was
            // thrown.
            assertTrue(e.getMessage(), e.getMessage().contains(named));
        }
    }

    @Test
    public void getBuildsTheMonitorFromTheSevenProvidersInOrder() {
        // Each source records its name when it is called, so order shows that every source is read
        // once and in which sequence.
        List<String> order = new ArrayList<>();
        j8.g_2 app = new j8.g_2() {};
        r9.c_2 first = new r9.c_2() {};
        s9.d_2 installations = new s9.d_2() {};
        r9.c_2 second = new r9.c_2() {};
        // The two perf classes are constructed directly. The other values are empty anonymous
        // implementations that differ only by identity.
        com.google.firebase.perf.config.RemoteConfigManager remote = new com.google.firebase.perf.config.RemoteConfigManager();
        ba.a_2 config = new ba.a_2() {};
        com.google.firebase.perf.session.SessionManager sessions = new com.google.firebase.perf.session.SessionManager();
        // The seven sources are passed in the order that the fields a to g of the built object are
        // expected to hold their values.
        ComponentFactory factory = new ComponentFactory(source("app", app, order), source("first", first, order),
                source("installations", installations, order), source("second", second, order), source("remote", remote, order),
                source("config", config, order), source("sessions", sessions, order), 1);

        z9.c_2 monitor = (z9.c_2) factory.get();

        // List.of equality checks both count and order, so a skipped, repeated or reordered source
        // fails here.
        assertEquals(List.of("app", "first", "installations", "second", "remote", "config", "sessions"), order);
        assertSame(app, monitor.a);
        assertSame(first, monitor.b);
        assertSame(installations, monitor.c);
        assertSame(second, monitor.d);
        assertSame(remote, monitor.e);
        assertSame(config, monitor.f);
        assertSame(sessions, monitor.g);
    }

    /**
     * Returns a lambda that logs name into order on every call and returns the same value. A
     * lambda only fits a single-method interface, so sc.a_2 is one.
     */
    private static sc.a_2 source(String name, Object value, List<String> order) {
        return () -> {
            order.add(name);
            return value;
        };
    }

    @Test
    public void buildResultGivesWhatWasSet() {
        // status is a different instance from the status inside entry. assertSame on b therefore
        // proves that the setter replaced the copied value.
        t9.c_2 status = new t9.c_2();
        // This holds seven values for a to g. The last one is null, to show that a nullable
        // property is copied as null.
        t9.a_2 entry = new t9.a_2("id", new t9.c_2(), "auth", "refresh", 60L, 1000L, null);
        ComponentFactory builder = new ComponentFactory(entry);
        builder.setRegistrationStatus(status);

        t9.a_2 built = builder.buildResult();

        assertEquals("id", built.a);
        assertSame(status, built.b);
        assertEquals("auth", built.c);
        assertEquals("refresh", built.d);
        assertEquals(Long.valueOf(60L), built.e);
        assertEquals(Long.valueOf(1000L), built.f);
        assertEquals(null, built.g);
    }

    @Test
    public void buildResultNamesEveryMissingRequiredProperty() {
        // The message names every missing required property at once, in a fixed order, separated
        // by single spaces.
        ComponentFactory builder = new ComponentFactory(10);
        try {
            builder.buildResult();
            fail("built without required properties");
        } catch (IllegalStateException e) {
            assertEquals("Missing required properties: registrationStatus expiresInSecs tokenCreationEpochInSecs", e.getMessage());
        }
        builder.setRegistrationStatus(new t9.c_2());
        // Setting extra drops expiresInSecs from the next message, so extra is the field behind
        // that property.
        builder.extra = 5L;
        try {
            builder.buildResult();
            fail("built without creation time");
        } catch (IllegalStateException e) {
            assertEquals("Missing required properties: tokenCreationEpochInSecs", e.getMessage());
        }
        try {
            // The setter rejects null at once, with a message naming the property, instead of
            // leaving it for buildResult.
            builder.setRegistrationStatus(null);
            fail("null status taken");
        } catch (NullPointerException e) {
            assertEquals("Null registrationStatus", e.getMessage());
        }
    }

    @Test
    public void checkSettingsTakeTheConfigListsAndAMissingOptionalListIsEmpty() {
        app.config.ConfigData data = new app.config.ConfigData();
        data.items = new String[]{"cert"};
        data.title = "title";
        // The config sets items and title but gives no list for the second optional field.
        ComponentFactory check = new ComponentFactory("name", new app.checks.ValueProvider(new app.checks.CheckConfig(true, data)), "first", "second");

        assertArrayEquals(new String[]{"cert"}, (String[]) check.providerSets);
        assertEquals("title", check.getPayload());
        // An absent optional list becomes an empty String array, not null.
        assertEquals(0, ((String[]) check.container).length);
    }
}
