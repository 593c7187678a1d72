package unnamed;

public class ResultHolder {
    private final FirstValue first;
    private final LaterValue second;
    private final LaterValue third;
    private final LaterValue fourth;
    private final LaterValue fifth;

    ResultHolder(FirstValue first, LaterValue second, LaterValue third, LaterValue fourth, LaterValue fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    public FirstValue getFirst() {
        return first;
    }

    public LaterValue getSecond() {
        return second;
    }

    public LaterValue getThird() {
        return third;
    }

    public LaterValue getFourth() {
        return fourth;
    }

    public LaterValue getFifth() {
        return fifth;
    }
}
