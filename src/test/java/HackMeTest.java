/*
 * Unit tests that reach HackMe's non-public members through reflection. Each test goes through one
 * call helper that invokes declared methods by exact parameter types. valueOf wraps the
 * four-argument factory. The tests check what each factory fills in, which inputs are refused, the
 * computed results, equality and hashing, the toString text and Insider's field.
 */
import com.sun.jdi.InternalException;
import org.junit.Test;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static org.junit.Assert.*;

public class HackMeTest {

    /**
     * Exact parameter types of the static valueOf factory, in the order getDeclaredMethod must
     * match.
     */
    private static final Class<?>[] VALUE_OF = {int.class, int.class, String.class, double.class};

    private static Object call(Object target, String name, Class<?>[] types, Object... args) throws Exception {
        Method m = HackMe.class.getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m.invoke(target, args);
    }

    private static HackMe valueOf(int a, int b, String c, double d) throws Exception {
        return (HackMe) call(null, "valueOf", VALUE_OF, a, b, c, d);
    }

    /**
     * Reflection wraps the exception that the invoked method throws, so the cause is checked for
     * its type and exact message. The AssertionError from fail is not an
     * InvocationTargetException, so it passes through this catch and fails the test.
     */
    private static void assertRefused(String name, Class<?>[] types, Object... args) throws Exception {
        try {
            call(null, name, types, args);
            fail("an infinite d was accepted");
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof InternalException);
            assertEquals("IT'S NOT ALLOWED TO USE THIS CONSTRUCTOR!", e.getCause().getMessage());
        }
    }

    @Test
    public void create() throws Exception {
        HackMe def = (HackMe) call(null, "getInstance", new Class<?>[0]);
        assertEquals(HackMe.BB, def.getB());
        // A delta of 0 requires exact double equality.
        assertEquals(HackMe.DD, def.getD(), 0);
        HackMe named = (HackMe) call(null, "getHackMe", new Class<?>[]{String.class}, "x");
        assertEquals("x", named.getC());
        assertEquals(9, named.getB());
        // hackMeOf(int) is expected to leave d as NaN. assertEquals with a delta cannot match NaN,
        // so isNaN is used instead.
        HackMe nan = (HackMe) call(null, "hackMeOf", new Class<?>[]{int.class}, 4);
        assertEquals(4, nan.getB());
        assertTrue(Double.isNaN(nan.getD()));
        HackMe all = valueOf(1, 2, "c", 3.5);
        assertEquals(1, all.getA());
        assertEquals(2, all.getB());
        assertEquals("c", all.getC());
        assertEquals(3.5, all.getD(), 0);
        // setAccessible opens the two-argument constructor, which is expected to default d to DD.
        Constructor<HackMe> ctor = HackMe.class.getDeclaredConstructor(int.class, String.class);
        ctor.setAccessible(true);
        assertEquals(HackMe.DD, ctor.newInstance(7, "y").getD(), 0);
    }

    @Test
    public void refuse() throws Exception {
        // Covers both refused inputs: the three-argument hackMeOf given an empty array, and
        // valueOf given negative infinity.
        assertRefused("hackMeOf", new Class<?>[]{int.class, int.class, int[].class}, 1, 2, new int[0]);
        assertRefused("valueOf", VALUE_OF, 1, 2, "c", Double.NEGATIVE_INFINITY);
    }

    @Test
    public void compute() throws Exception {
        // With a=3, b=5 and d=2.5, the test expects add() = 8, times(4.0) = 10.0, and getString()
        // returning the c that was set.
        HackMe me = valueOf(0, 5, null, 2.5);
        me.setA(3);
        me.setC("text");
        assertEquals(8, call(me, "add", new Class<?>[0]));
        assertEquals(10.0, (double) call(me, "times", new Class<?>[]{double.class}, 4.0), 0);
        assertEquals("text", call(me, "getString", new Class<?>[0]));
    }

    @Test
    public void compare() throws Exception {
        // Equal field values must give equal objects and equal hash codes. Changing only d, from
        // 3.5 to 3.6, must break equality.
        HackMe one = valueOf(1, 2, "c", 3.5);
        HackMe same = valueOf(1, 2, "c", 3.5);
        assertEquals(one, same);
        assertEquals(one.hashCode(), same.hashCode());
        assertNotEquals(one, valueOf(1, 2, "c", 3.6));
    }

    @Test
    public void describe() throws Exception {
        assertEquals("HackMe1{a=1, b=2, c='c', d=3.5}", valueOf(1, 2, "c", 3.5).toString());
    }

    @Test
    public void insider() throws Exception {
        Constructor<HackMe.Insider> ctor = HackMe.Insider.class.getDeclaredConstructor(HackMe.class);
        HackMe.Insider insider = ctor.newInstance(valueOf(1, 2, "c", 3.5));
        assertEquals("Empty inner class to show a default field.", insider.toString());
        Field field = HackMe.Insider.class.getDeclaredField("oneAndOnly");
        field.setAccessible(true);
        // The field holds 9 even though the outer instance was built with a=1, b=2 and d=3.5.
        assertEquals(9, field.getInt(insider));
    }
}
