/*
 * Holds a status code and two strings, value and data, set in the constructor.
 */
package kepler.jd;

public class StatusData
{
  public String data;
  public int status;
  public String value;

  public StatusData(String paramString1, int paramInt, String paramString2)
  {
    this.value = paramString1;
    this.status = paramInt;
    this.data = paramString2;
  }
}
