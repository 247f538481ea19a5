/*
 * Models an object with two mutable fields, a and c, and two final fields, b and d, which are set
 * only through a private constructor chain. Every constructor ends in the (int, double) one, which
 * sets b and d and rejects an infinite d. The other constructors then set a or c, and default b to
 * BB and d to DD. Private static factories wrap those constructors, and equals, hashCode and
 * toString all read the four fields.
 */
import com.sun.jdi.InternalException;

import java.util.Objects;

public final class HackMe {

    /**
     * Being non-static, each Insider needs an enclosing HackMe instance to be created.
     */
    public class Insider {
        private int oneAndOnly = 9;

        @Override
        public String toString() {
            return "Empty inner class to show a default field.";
        }
    }

    private int a;
    private final int b;
    private String c;
    private final double d;

    public static final int BB = 15;
    public static final double DD = 8.9;

    private HackMe() {
        this(BB, DD);
    }

    private HackMe(int b) { this(b, DD); }

    private HackMe(String c) {
        // Here b defaults to 9, not BB.
        this(9, DD);
        this.c = c;
    }

    private HackMe(double d) {
        this(BB, d);
    }

    /**
     * The only constructor that assigns b and d, so the final fields are set exactly once per
     * instance; an infinite d throws InternalException, while NaN passes.
     */
    private HackMe(int b, double d) {
        this.b = b;
        this.d = d;

        if (Double.isInfinite(this.d)) {
            throw new InternalException("IT'S NOT ALLOWED TO USE THIS CONSTRUCTOR!");
        }
    }

    private HackMe(int a, int b) {
        this(b, DD);
        this.a = a;
    }

    private HackMe(int a, String c) {
        this(BB, DD);
        this.a = a;
        this.c = c;
    }

    private HackMe(String c, double d) {
        this(BB, d);
        this.c = c;
    }

    private HackMe(int a, int b, String c) {
        this(b, DD);
        this.a = a;
        this.c = c;
    }

    private HackMe(int b, String c, double d) {
        this(b, d);
        this.c = c;
    }

    private HackMe(int a, int b, String c, double d) {
        this(b, d);
        this.a = a;
        this.c = c;
    }

    private int add() {
        return this.a + this.b;
    }

    private double times(double d) {
        return this.d * d;
    }

    private String getString() {
        return this.c;
    }

    private static HackMe hackMeOf(int b) {
        // NaN is not infinite, so this call returns an instance whose d is NaN.
        return new HackMe(b, Double.NaN);
    }

    private static HackMe getInstance() {
        return new HackMe();
    }

    private static HackMe valueOf(int a, int b, String c, double d) {
        return new HackMe(a, b, c, d);
    }

    private static HackMe hackMeOf(int a, int b, int ...values) {
        // Positive infinity makes the (int, double) constructor throw InternalException before any
        // instance is returned.
        return new HackMe(b, Double.POSITIVE_INFINITY);
    }

    private static HackMe getHackMe(String c) {
        return new HackMe(c);
    }

    public int getA() { return a; }

    public void setA(int a) {
        this.a = a;
    }

    public int getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public double getD() {
        return d;
    }

    private static HackMe getNewInstance() {
        return new HackMe();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HackMe me = (HackMe) o;
        return getA() == me.getA() &&
            getB() == me.getB() &&
            Double.compare(me.getD(), getD()) == 0 &&
            Objects.equals(getC(), me.getC());
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects share a hash.
        return Objects.hash(getA(), getB(), getC(), getD());
    }

    @Override
    public String toString() {
        return "HackMe1{" +
            "a=" + a +
            ", b=" + b +
            ", c='" + c + '\'' +
            ", d=" + d +
            '}';
    }
}
