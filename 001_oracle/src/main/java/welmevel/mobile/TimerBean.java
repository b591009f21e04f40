/*
 * Numbers each bean from a shared counter, records when startTimer fires, and reports the id,
 * start time and elapsed milliseconds as text.
 */
package welmevel.mobile;

import oracle.adfmf.amx.event.ActionEvent;

public class TimerBean {

  protected static class MyAtomicInteger {
    public MyAtomicInteger(int pInt) {
      super();
      fInt = pInt;
    }


    protected int fInt = -666;

    /**
     * Synchronized so that beans constructed concurrently never get the same id; starting from 1,
     * the first call returns 1 and leaves 2.
     */
    public synchronized int getAndIncrement() {
      return fInt++;
    }
  }

  protected static MyAtomicInteger fInstanceCounter = new MyAtomicInteger(1);  
  protected int fInstanceId = -777;
  protected long fStartTimerMillis = 0;

  public TimerBean() {
    super();
    fInstanceId = fInstanceCounter.getAndIncrement();
  }

  public String getInstanceInfo() {
    return new StringBuffer().append(this.fInstanceId).append(" - ").append(this.fStartTimerMillis).toString();
  }

  public void startTimer(ActionEvent pActionEvent) {
    this.fStartTimerMillis = System.currentTimeMillis();
  }

  public String getTimerInfo() {
    // Zero means startTimer has not run yet.
    if (this.fStartTimerMillis == 0) {
      return "no timer info yet";
    }
    else {
      // For example, a start at 1000 read at 1250 gives 250.
      final long vMillisAgo = System.currentTimeMillis() - fStartTimerMillis;
      return new StringBuffer().append("timer started ").append(vMillisAgo).append(" milliseconds ago").toString();
    }
  }
}
