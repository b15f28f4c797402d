package unnamed;

public interface Subscription {
    void cancel();//取消

    void request(long n);//请求
}
