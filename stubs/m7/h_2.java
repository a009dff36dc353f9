// Stands in for the play-services TaskCompletionSource: the producer side of task a.
package m7;

public class h_2 {
    public final p_2 a = new p_2();
}
