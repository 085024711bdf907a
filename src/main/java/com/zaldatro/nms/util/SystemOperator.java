/*
 * Resolves the local host name and returns its addresses as strings, keeping only IPv4 ones on
 * request. If the name cannot be resolved, it shows the error and returns just the loopback
 * address.
 */
package com.zaldatro.nms.util;

import java.awt.Component;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class SystemOperator
{
  /**
   * The addresses of this host's own name, only IPv4 ones when ipv4Only is set.
   */
  public static String[] getHostAddresses(Component parent, boolean ipv4Only)
  {
    List<String> list = new ArrayList<String>();
    try
    {
      for (InetAddress address : InetAddress.getAllByName(InetAddress.getLocalHost()
          .getHostName()))
      {
        if (!ipv4Only || address instanceof Inet4Address)
        {
          list.add(address.getHostAddress());
        }
      }
    } catch (UnknownHostException e)
    {
      UIMessage.showErrorMsg(parent, e.toString());
      list.add(InetAddress.getLoopbackAddress().getHostAddress());
    }
    // The result is empty when ipv4Only is set and the name resolves only to IPv6 addresses.
    return list.toArray(new String[0]);
  }
}
