package nl.cybeto.fluency;

/**
 * Callbacks reporting open, close and job completion for a say or play request.
 */
public interface FluencyObserver {
  
  public void fluencyOpen();

  public void fluencyClose();
  
  /**
   * @param  jobType The job type of the operation that has just been
   *                 completed.
   *                 
   * @param  status  The status code that belongs with the completed
   *                 job.
   */
  public void fluencyDone(int jobType, int status);

}
