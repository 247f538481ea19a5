/*
 * Drives HackMe's non-public factories and methods through reflection. The call helper looks up a
 * method declared on HackMe by name and exact parameter types, opens it and invokes it, using a
 * null target for static methods. main sets up an instance and prints its computed results,
 * compares it with a twin built by valueOf, reads Insider's private field, and finally shows a
 * refused construction.
 */
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HackMeExample {

    private static Object call(Object target, String name, Class<?>[] types, Object... args) throws Exception {
        Method m = HackMe.class.getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m.invoke(target, args);
    }

    public static void main(String[] args) throws Exception {
        HackMe me = (HackMe) call(null, "getInstance", new Class<?>[0]);
        me.setA(2);
        me.setC("hello");
        System.out.println("add() = " + call(me, "add", new Class<?>[0]));
        System.out.println("times(2.0) = " + call(me, "times", new Class<?>[]{double.class}, 2.0));
        System.out.println("getString() = " + call(me, "getString", new Class<?>[0]));

        Class<?>[] valueOf = {int.class, int.class, String.class, double.class};
        // The twin gets a=2 and c="hello" as set above, and BB and DD, the defaults getInstance
        // fills in, so equals and hashCode are expected to match.
        Object twin = call(null, "valueOf", valueOf, 2, HackMe.BB, "hello", HackMe.DD);
        System.out.println("equals: " + me.equals(twin) + ", same hashCode: " + (me.hashCode() == twin.hashCode()));
        System.out.println(me);

        // An inner class's constructor takes the enclosing HackMe as its first parameter.
        HackMe.Insider insider = HackMe.Insider.class.getDeclaredConstructor(HackMe.class).newInstance(me);
        Field field = HackMe.Insider.class.getDeclaredField("oneAndOnly");
        field.setAccessible(true);
        System.out.println(insider + " oneAndOnly = " + field.get(insider));

        try {
            // valueOf rejects an infinite d, and reflection wraps that exception, so getCause
            // holds the real error.
            call(null, "valueOf", valueOf, 1, 2, "c", Double.POSITIVE_INFINITY);
        } catch (InvocationTargetException e) {
            System.out.println("refused: " + e.getCause());
        }
    }
}
