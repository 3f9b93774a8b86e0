package com.norvitia;
