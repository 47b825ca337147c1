public interface Configurable
{
    void setValues(int ai[]);
}
