package com.norvitia.ejt;
