/**
 * Takes the four seeds that ScoreDialog's Next button draws for the next problem.
 */
public interface Configurable
{
    void setValues(int seeds[]);
}
